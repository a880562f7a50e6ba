package com.galtanix.model;

/**
 * An app shown in an ad list; name is matched against the blocked-app tags.
 */
public class AppItem {
    public String name;
}
