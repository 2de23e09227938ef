package com.garnedor.hussar.support.audit.core.auditlog.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogEntity;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * 替身：审计核心的审计日志查询服务接口，由插件实现
 * </p>
 */
public interface AuditLogCURDService {

    IPage<AuditLogEntity> listPage(AuditLogEntity searchInfo, Page<AuditLogEntity> page, HttpServletRequest req);

    List<AuditLogEntity> list(AuditLogEntity auditLogEntity, HttpServletRequest req);

    List<Map> listGroupCountList(AuditLogEntity auditLogEntity, Map<String, String[]> map);

    IPage<AuditLogEntity> listSimplePage(AuditLogEntity searchInfo, Page<AuditLogEntity> page, HttpServletRequest req);
}
