package com.valtaza.media.recorder;

import androidx.databinding.DataBinderMapper;

/**
 * Mapper of a module that has no layouts: it binds nothing and knows no tags.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
