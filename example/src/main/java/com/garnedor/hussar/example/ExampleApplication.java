/*
 * Starts a Spring Boot application that is also a REST controller under /auditLog. It registers
 * two static beans, a sequence builder and a decrypting Encrypt, and hands each endpoint's input
 * to one of four injected audit services. POST endpoints read a JSON body. GET endpoints bind
 * query parameters onto a search entity, and for some onto a page object, then pass the request or
 * its parameter map along. No state is kept besides the injected services.
 */
package com.garnedor.hussar.example;

import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.symmetric.AES;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garnedor.hussar.platform.core.sequence.builder.SeqBuilder;
import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogColumnEntity;
import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogEntity;
import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogTableEntity;
import com.garnedor.hussar.support.audit.core.auditlog.service.AuditColumnCURDService;
import com.garnedor.hussar.support.audit.core.auditlog.service.AuditLogCURDService;
import com.garnedor.hussar.support.audit.core.auditlog.service.AuditLogService;
import com.garnedor.hussar.support.audit.core.auditlog.service.AuditTableCURDService;
import com.garnedor.hussar.support.audit.core.auditlog.vo.AuditLogItemVo;
import com.garnedor.hussar.support.mp.plugin.encrypt.support.Encrypt;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 示例宿主：给出平台提供的 Bean（SeqBuilder、Encrypt），并把审计日志接口原样交给插件的服务
 * </p>
 */
@SpringBootApplication
@RestController
@RequestMapping("/auditLog")
public class ExampleApplication {

    @Autowired
    private AuditLogService auditLogService;
    @Autowired
    private AuditLogCURDService auditLogCURDService;
    @Autowired
    private AuditTableCURDService auditTableCURDService;
    @Autowired
    private AuditColumnCURDService auditColumnCURDService;

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * Static, so Spring can call this bean method without first creating the controller instance.
     * It yields one singleton SeqBuilder for the context.
     */
    @Bean
    public static SeqBuilder seqBuilder() {
        return new SeqBuilder();
    }

    /**
     * The placeholder has no default, so startup fails when example.encrypt.aes-key is unset. The
     * key's UTF-8 bytes are used directly, and AES needs 16, 24 or 32 of them; a 16-character
     * ASCII key, for example, gives 16 bytes.
     */
    @Bean
    public static Encrypt encrypt(@Value("${example.encrypt.aes-key}") String key) {
        AES aes = SecureUtil.aes(key.getBytes(StandardCharsets.UTF_8));
        // The bean is a method reference, so each Encrypt call runs AES decryption on its
        // argument. Which decryptStr overload applies depends on Encrypt's method signature; the
        // one-string form decodes Hex or Base64 input and returns UTF-8 text.
        return aes::decryptStr;
    }

    /**
     * The JSON body is mapped onto the entity, and the service's boolean is returned as the
     * response body.
     */
    @PostMapping("/save")
    public boolean save(@RequestBody AuditLogEntity entity) {
        return auditLogService.save(entity);
    }

    @PostMapping("/updateByCommit")
    public boolean updateByCommit(@RequestBody AuditLogEntity entity) {
        return auditLogService.udateByCommit(entity);
    }

    /**
     * Returns nothing, so a successful call answers with an empty body.
     */
    @PostMapping("/dataChanges")
    public void dataChanges(@RequestBody List<AuditLogItemVo> auditLogItemVos) {
        auditLogService.saveAuditLogDataChanges(auditLogItemVos);
    }

    @GetMapping("/listPage")
    public IPage<AuditLogEntity> listPage(AuditLogEntity searchInfo, Page<AuditLogEntity> page, HttpServletRequest req) {
        return auditLogCURDService.listPage(searchInfo, page, req);
    }

    @GetMapping("/list")
    public List<AuditLogEntity> list(AuditLogEntity searchInfo, HttpServletRequest req) {
        return auditLogCURDService.list(searchInfo, req);
    }

    @GetMapping("/listSimplePage")
    public IPage<AuditLogEntity> listSimplePage(AuditLogEntity searchInfo, Page<AuditLogEntity> page, HttpServletRequest req) {
        return auditLogCURDService.listSimplePage(searchInfo, page, req);
    }

    /**
     * Passes the parameter map rather than the request. Each name maps to a String[] of all its
     * values, and the map is read-only.
     */
    @GetMapping("/listGroupCount")
    public List<Map> listGroupCount(AuditLogEntity searchInfo, HttpServletRequest req) {
        return auditLogCURDService.listGroupCountList(searchInfo, req.getParameterMap());
    }

    /**
     * The table and column endpoints below repeat the audit-log pattern against their own services
     * and entity types.
     */
    @GetMapping("/table/listPage")
    public IPage<AuditLogTableEntity> tableListPage(AuditLogTableEntity searchInfo, Page<AuditLogTableEntity> page, HttpServletRequest req) {
        return auditTableCURDService.listPage(searchInfo, page, req);
    }

    @GetMapping("/table/list")
    public List<AuditLogTableEntity> tableList(AuditLogTableEntity searchInfo, HttpServletRequest req) {
        return auditTableCURDService.list(searchInfo, req);
    }

    @GetMapping("/table/listGroup")
    public List<Map> tableListGroup(AuditLogTableEntity searchInfo, HttpServletRequest req) {
        return auditTableCURDService.listGroupList(searchInfo, req.getParameterMap());
    }

    @GetMapping("/column/listPage")
    public IPage<AuditLogColumnEntity> columnListPage(AuditLogColumnEntity searchInfo, Page<AuditLogColumnEntity> page, HttpServletRequest req) {
        return auditColumnCURDService.listPage(searchInfo, page, req);
    }

    @GetMapping("/column/list")
    public List<AuditLogColumnEntity> columnList(AuditLogColumnEntity searchInfo, HttpServletRequest req) {
        return auditColumnCURDService.list(searchInfo, req);
    }

    @GetMapping("/column/listGroup")
    public List<Map> columnListGroup(AuditLogColumnEntity searchInfo, HttpServletRequest req) {
        return auditColumnCURDService.listGroupList(searchInfo, req.getParameterMap());
    }
}
