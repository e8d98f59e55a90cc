/*
 * Declares no methods; BaseFragment implements it and defines onBackPressed itself.
 */
package com.welrabex.freegame.stream.fragment;

public interface FragmentBackInterface {
}
