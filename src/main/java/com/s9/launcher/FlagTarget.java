package com.s9.launcher;

/** Something that a ClearFlagRunnable sets a flag on once its delay has passed. */
interface FlagTarget {
    void setFlag(boolean flag);
}
