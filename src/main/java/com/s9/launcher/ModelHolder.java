/*
 * Holds one final reference to a ModelHolderOwner and has no behavior of its own.
 */
package com.s9.launcher;

final class ModelHolder {
	final ModelHolderOwner owner;

    ModelHolder(ModelHolderOwner owner) {
		this.owner = owner;
	}
}
