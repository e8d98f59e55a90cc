/*
 * Declares an ad model type with no fields or methods of its own.
 */
package com.welrabex.freegame.stream.module;

public class AdObject {

}
