package com.s9.cropper.cropwindow.edge;

/**
 * Two edges moved together by a corner handle; first leads and second follows the aspect ratio.
 */
public final class EdgePair {
    public Edge first;
    public Edge second;

    public EdgePair(Edge first, Edge second) {
        this.first = first;
        this.second = second;
    }
}
