/*
 * Data binding mapper whose only override, collectDependencies, hands the framework a one-element
 * list holding the base adapters mapper.
 */
package com.zalnevio.downhub;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {

    static {
        new SparseIntArray(0);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single mapper added.
        ArrayList<DataBinderMapper> dataBinderMapper = new ArrayList<>(1);
        dataBinderMapper.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dataBinderMapper;
    }
}
