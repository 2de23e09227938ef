package com.garnedor.hussar.support.audit.core.auditlog.service;

import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogEntity;
import com.garnedor.hussar.support.audit.core.auditlog.vo.AuditLogItemVo;

import java.util.List;

/**
 * <p>
 * 替身：审计核心的存储服务接口，由插件实现
 * </p>
 */
public interface AuditLogService {

    void saveAuditLogDataChanges(List<AuditLogItemVo> auditLogItemVos);

    boolean save(AuditLogEntity entity);

    boolean udateByCommit(AuditLogEntity entity);
}
