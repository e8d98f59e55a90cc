/*
 * Empty marker type that item listener interfaces, such as IVideoItemListener, extend.
 */
package com.welrabex.freegame.stream.adapter;

public interface IItemListener {
}
