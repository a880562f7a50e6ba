package com.s9.launcher;

/**
 * What a ModelHolder points back to.
 */
interface ModelHolderOwner {
}
