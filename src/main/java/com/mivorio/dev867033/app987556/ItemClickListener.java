/*
 * Callback through which a tapped grid cell passes its adapter position on.
 */
package com.mivorio.dev867033.app987556;

public interface ItemClickListener {
    void openPhotoDetail(int index);
}
