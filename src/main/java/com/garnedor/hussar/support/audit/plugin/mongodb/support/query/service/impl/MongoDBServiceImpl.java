/*
 * Runs Query objects against the injected MongoTemplate for a given entity class; page combines a
 * count with a windowed find and fills a MyBatis-Plus page object.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb.support.query.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.garnedor.hussar.platform.core.utils.HussarUtils;
import com.garnedor.hussar.platform.core.utils.convert.NumberConverter;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.service.MongoDBService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Query;

public  class MongoDBServiceImpl<T>  implements MongoDBService<T> {

    @Autowired
    public MongoTemplate mongoTemplate;

    /**
     * 根据条件查询总数
     *
     * @param queryWrapper 查询参数
     *
     * @return 返回总记录数
     */
    @Override
    public long count(Query queryWrapper, Class<T> clz) {
        return  mongoTemplate.count(queryWrapper, clz);
    }

    @Override
    public <E extends IPage<T>> E page(E page, Query queryWrapper, Class<T> clz) {
        if (HussarUtils.isEmpty(page)) {
            return null;
        }
        // The total is counted before skip and limit are set on the same Query, so it spans all
        // matches; afterwards the caller's Query keeps those settings.
        long count = count(queryWrapper,clz);
        // IPage.offset is (current - 1) * size, so page 3 with size 10 skips 20 documents.
        queryWrapper.skip(page.offset());
        NumberConverter numberConverter =new NumberConverter(Integer.class);
        // The long page size is converted to Integer for limit, with 10 passed as the converter's
        // default.
        queryWrapper.limit((Integer) numberConverter.convert(page.getSize(),10));
        page.setRecords(mongoTemplate.find(queryWrapper,clz));
        page.setTotal(count);
        return page;
    }

    @Override
    public List<T> list(Query queryWrapper, Class<T> clz) {
        return mongoTemplate.find(queryWrapper,clz);
    }
}
