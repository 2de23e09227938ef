package com.garnedor.hussar.support.audit.core.auditlog.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogTableEntity;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * 替身：审计核心的表记录查询服务接口，由插件实现
 * </p>
 */
public interface AuditTableCURDService {

    IPage<AuditLogTableEntity> listPage(AuditLogTableEntity searchInfo, Page<AuditLogTableEntity> page, HttpServletRequest req);

    List<AuditLogTableEntity> list(AuditLogTableEntity auditLogTableEntity, HttpServletRequest req);

    List<Map> listGroupList(AuditLogTableEntity auditLogTableEntity, Map<String, String[]> map);
}
