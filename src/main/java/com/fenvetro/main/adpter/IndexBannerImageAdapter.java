package com.fenvetro.main.adpter;

import com.fenvetro.composite.adapter.BannerImageAdapter;

/**
 * Project images of the index page banner; each item is a file id loaded through HttpApi.fileDown,
 * as in the composite banner.
 */
public class IndexBannerImageAdapter extends BannerImageAdapter {
}
