package com.s9.launcher;

/** What a background page load of the edit-mode panel makes: the widget previews of the page. */
enum AsyncTaskPageDataType {
    LOAD_WIDGET_PREVIEW_DATA
}
