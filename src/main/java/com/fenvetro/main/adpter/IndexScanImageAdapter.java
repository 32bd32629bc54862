package com.fenvetro.main.adpter;

/**
 * Thermal images of the index page; their ids (imgId) load the same way as the banner's.
 */
public class IndexScanImageAdapter extends IndexBannerImageAdapter {
}
