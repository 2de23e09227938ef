/*
 * Declares count, paged listing and full listing over a MongoDB Query, with the entity class
 * passed to each call to choose the mapping.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb.support.query.service;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;

import org.springframework.data.mongodb.core.query.Query;

 public interface MongoDBService<T> {

    long count(Query queryWrapper, Class<T> clz);

    <E extends IPage<T>> E page(E page, Query queryWrapper, Class<T> clz);

     List<T> list(Query queryWrapper, Class<T> clz);
}
