package com.s9.launcher;

/*
 * The states the Workspace can be in.
 */
enum WorkspaceState {
		/**
		 * The declaration order fixes each constant's ordinal and the order of values().
		 */
		NORMAL, SPRING_LOADED, SMALL, OVERVIEW
	}
