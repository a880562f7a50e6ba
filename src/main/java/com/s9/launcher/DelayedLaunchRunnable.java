package com.s9.launcher;

/** Once the dock icon's swipe animation has played its part, the icon is shown at rest again. */
final class DelayedLaunchRunnable implements Runnable {
    final ItemViewHolder cellInfo;

    DelayedLaunchRunnable(ItemViewHolder cellInfo) {
        this.cellInfo = cellInfo;
    }

    @Override
    public void run() {
        if (cellInfo.cell != null) {
            cellInfo.cell.clearAnimation();
        }
    }
}
