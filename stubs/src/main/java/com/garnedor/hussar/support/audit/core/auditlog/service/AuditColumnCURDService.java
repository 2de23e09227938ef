package com.garnedor.hussar.support.audit.core.auditlog.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogColumnEntity;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * 替身：审计核心的字段记录查询服务接口，由插件实现
 * </p>
 */
public interface AuditColumnCURDService {

    IPage<AuditLogColumnEntity> listPage(AuditLogColumnEntity searchInfo, Page<AuditLogColumnEntity> page, HttpServletRequest req);

    List<AuditLogColumnEntity> list(AuditLogColumnEntity auditLogColumnEntity, HttpServletRequest req);

    List<Map> listGroupList(AuditLogColumnEntity auditLogColumnEntity, Map<String, String[]> map);
}
