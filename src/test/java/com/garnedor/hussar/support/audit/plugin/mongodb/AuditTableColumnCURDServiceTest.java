/*
 * Checks the table and column query services on change records saved through
 * saveAuditLogDataChanges, including how column values are decrypted on read. Before each test the
 * base class empties the collections, then saveChanges stores two tables. The first has three
 * columns whose annotationInfo marks one as encrypted, one as plain and one as text that is not
 * JSON. The second has one column with no annotationInfo. The items list keeps the saved entities,
 * so tableId reads the ids the service assigned.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogColumnEntity;
import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogTableEntity;
import com.garnedor.hussar.support.audit.core.auditlog.service.AuditColumnCURDService;
import com.garnedor.hussar.support.audit.core.auditlog.service.AuditLogService;
import com.garnedor.hussar.support.audit.core.auditlog.service.AuditTableCURDService;
import com.garnedor.hussar.support.audit.core.auditlog.vo.AuditLogItemVo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.assertj.core.groups.Tuple;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Lets a test take a CapturedOutput parameter, used to check what is printed for the unparsable
 * annotation.
 */
@ExtendWith(OutputCaptureExtension.class)
class AuditTableColumnCURDServiceTest extends MongoPluginTestBase {

    @Autowired
    AuditLogService auditLogService;
    @Autowired
    AuditTableCURDService tableService;
    @Autowired
    AuditColumnCURDService columnService;

    /**
     * JUnit makes a new test instance per method by default, so this list is filled afresh each
     * time. Index 0 is the three-column table and index 1 the one-column table.
     */
    List<AuditLogItemVo> items = new ArrayList<>();

    static AuditLogColumnEntity column(String annotationInfo, String beforeValue, String afterValue) {
        AuditLogColumnEntity column = new AuditLogColumnEntity();
        column.setAnnotationInfo(annotationInfo);
        column.setBeforeValue(beforeValue);
        column.setAfterValue(afterValue);
        return column;
    }

    /**
     * Encodes as Base64 because the TestHost Encrypt bean decodes Base64.
     */
    static String encrypted(String value) {
        return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
    }

    /** Two tables: the first with an encrypted, a plain and a badly annotated column, the second with one column. */
    @BeforeEach
    void saveChanges() {
        List<AuditLogColumnEntity> first = new ArrayList<>();
        // Stored still encoded; the listPage test expects old and new back after decoding.
        first.add(column("{\"isEncrypt\":true}", encrypted("old"), encrypted("new")));
        first.add(column("{\"isEncrypt\":false}", "b1", "a1"));
        // Not JSON, so the annotation cannot be parsed. The test still expects this record, with
        // its values as stored, and the text in the output.
        first.add(column("not json", "b2", "a2"));
        List<AuditLogColumnEntity> second = new ArrayList<>();
        // A null annotation, on the second table's only column.
        second.add(column(null, "b3", "a3"));
        for (List<AuditLogColumnEntity> columns : Arrays.asList(first, second)) {
            AuditLogItemVo item = new AuditLogItemVo();
            item.setAuditLogTable(new AuditLogTableEntity());
            item.setAuditLogColumnSet(new HashSet<>(columns));
            items.add(item);
        }
        auditLogService.saveAuditLogDataChanges(items);
    }

    String tableId(int i) {
        return items.get(i).getAuditLogTable().getId();
    }

    @Test
    void tableListPageAndListGroupList() {
        // id_ne excludes the first table, leaving one match, so page 1 of size 1 holds the second
        // table.
        IPage<AuditLogTableEntity> page = tableService.listPage(new AuditLogTableEntity(), new Page<>(1, 1), request("id_ne", tableId(0)));
        assertThat(page.getTotal()).isEqualTo(1);
        assertThat(page.getRecords()).extracting(AuditLogTableEntity::getId).containsExactly(tableId(1));

        assertThat(tableService.list(new AuditLogTableEntity(), request("id_in", tableId(0) + "," + tableId(1)))).hasSize(2);

        // Grouping by id gives one group per table, so the counts sum to the two tables.
        List<Map> groups = tableService.listGroupList(new AuditLogTableEntity(), request("field_groupby", "id").getParameterMap());
        // totalCount is expected to be an Integer, or this cast fails.
        assertThat(groups.stream().mapToInt(g -> (Integer) g.get("totalCount")).sum()).isEqualTo(2);
    }

    @Test
    void columnListPageDecryptsEncryptedValuesAndKeepsBadlyAnnotatedRecords(CapturedOutput output) {
        AuditLogColumnEntity search = new AuditLogColumnEntity();
        search.setTableId(tableId(0));

        // The search's tableId restricts the results to the first table's columns. The rows are
        // sorted by beforeValue ascending, with the decrypted pair expected last.
        IPage<AuditLogColumnEntity> page = columnService.listPage(search, new Page<>(1, 10), request("orderRule", "beforeValue,ASC"));

        // All three columns count, including the one whose annotation is unparsable.
        assertThat(page.getTotal()).isEqualTo(3);
        assertThat(page.getRecords()).extracting(AuditLogColumnEntity::getBeforeValue, AuditLogColumnEntity::getAfterValue)
                .containsExactly(
                        Tuple.tuple("b1", "a1"),
                        Tuple.tuple("b2", "a2"),
                        Tuple.tuple("old", "new"));
        // The unparsable annotation text is expected to be printed during the query.
        assertThat(output).contains("not json");
    }

    @Test
    void columnListAndListGroupList() {
        // Three of the four columns match; the plain values a1, a2 and a3 all start with a.
        assertThat(columnService.list(new AuditLogColumnEntity(), request("afterValue_rightLike", "a"))).hasSize(3);

        // Grouping by tableId gives the first table 3 columns and the second 1.
        List<Map> groups = columnService.listGroupList(new AuditLogColumnEntity(), request("field_groupby", "tableId").getParameterMap());
        assertThat(groups).extracting(g -> g.get("tableId"), g -> g.get("totalCount"))
                .containsExactlyInAnyOrder(Tuple.tuple(tableId(0), 3), Tuple.tuple(tableId(1), 1));
    }
}
