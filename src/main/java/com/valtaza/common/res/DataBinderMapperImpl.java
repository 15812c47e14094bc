package com.valtaza.common.res;

import androidx.databinding.DataBinderMapper;

/**
 * Mapper of a module that has no layouts: it binds nothing and knows no tags.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
