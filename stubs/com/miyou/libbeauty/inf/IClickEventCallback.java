/* Stand-in for the beauty menu's click callback (com.miyou.libbeauty.inf.IClickEventCallback). */
package com.miyou.libbeauty.inf;

public interface IClickEventCallback {
    /** The position of the menu item clicked. */
    void onClick(int position);
}
