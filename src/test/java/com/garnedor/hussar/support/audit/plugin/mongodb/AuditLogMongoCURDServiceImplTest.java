/*
 * Checks the Mongo-backed audit log query service against three saved entries. It covers paging
 * with a total, the operators named by request parameter suffixes, sorting on several fields
 * through orderRule, and dropping or remapping search-object fields. It also covers group counts
 * over one or more fields and the message keys for bad group or rule input. The base class empties
 * the collections and saveThree stores entries a, b and c before every test, so each expected id
 * list is read against the same fixed data.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garnedor.hussar.support.audit.core.auditlog.entity.AuditLogEntity;
import com.garnedor.hussar.support.audit.core.auditlog.service.AuditLogCURDService;
import com.garnedor.hussar.support.audit.core.auditlog.service.AuditLogService;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.exception.MongoRuntimeException;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.mapping.Field;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.entry;

class AuditLogMongoCURDServiceImplTest extends MongoPluginTestBase {

    @Autowired
    AuditLogService auditLogService;
    @Autowired
    AuditLogCURDService curdService;

    /** A search object with fields the generator must drop, or map through @Field. */
    public static class Search extends AuditLogEntity {
        /**
         * Not a property the query knows. The test sets it to any value and still expects a match,
         * so the generator must drop it rather than filter on it.
         */
        private String order;
        @Field(name = "eventType")
        private String kind;

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }
    }

    /**
     * JUnit runs the base class clean before this method, so each test starts with exactly a
     * (LOGIN, alice, 1), b (LOGOUT, bob, 2) and c (LOGIN, carol, 3).
     */
    @BeforeEach
    void saveThree() {
        save("a", "LOGIN", "alice", 1, 1);
        save("b", "LOGOUT", "bob", 2, 2);
        save("c", "LOGIN", "carol", 3, 3);
    }

    /**
     * Every entry has tenant t1 and is created at 10:00 on the given day of one month. The day and
     * severity equal the entry's position, which the date and severity cases below rely on.
     */
    void save(String id, String eventType, String userName, int severityLevel, int day) {
        AuditLogEntity entity = new AuditLogEntity();
        entity.setId(id);
        entity.setTenantId("t1");
        entity.setEventType(eventType);
        entity.setUserName(userName);
        entity.setSeverityLevel(severityLevel);
        entity.setCreateTime(LocalDateTime.of(2026, 1, day, 10, 0));
        auditLogService.save(entity);
    }

    /**
     * Keeps the records' order, so containsExactly also checks the sort.
     */
    static List<String> ids(List<AuditLogEntity> records) {
        return records.stream().map(AuditLogEntity::getId).collect(Collectors.toList());
    }

    @Test
    void listPageGivesThePageAndTotalOfTheEqualMatch() {
        AuditLogEntity search = new AuditLogEntity();
        search.setEventType("LOGIN");

        // LOGIN matches a and c, which sorted by id ascending gives a, c. Page 2 of size 1
        // therefore holds only c, while the total still counts both matches.
        IPage<AuditLogEntity> page = curdService.listPage(search, new Page<>(2, 1), request("orderRule", "id,ASC"));

        assertThat(page.getTotal()).isEqualTo(2);
        assertThat(ids(page.getRecords())).containsExactly("c");
    }

    @Test
    void listSimplePageGivesTheListedFields() {
        // The search object is empty, so only userName_eq filters. The asserts expect the id,
        // severity and creation time to be filled in on the simple page's record.
        IPage<AuditLogEntity> page = curdService.listSimplePage(new AuditLogEntity(), new Page<>(1, 10), request("userName_eq", "bob"));

        assertThat(page.getTotal()).isEqualTo(1);
        AuditLogEntity record = page.getRecords().get(0);
        assertThat(record.getId()).isEqualTo("b");
        assertThat(record.getSeverityLevel()).isEqualTo(2);
        assertThat(record.getCreateTime()).isEqualTo(LocalDateTime.of(2026, 1, 2, 10, 0));
    }

    /**
     * Each row gives a parameter named field_operator, its value and the expected ids. For
     * example, ge 2 keeps b (2) and c (3), and in '1, 3' keeps a and c, so spaces after commas are
     * allowed. A begin of day 2 at midnight drops a (day 1), and an end of day 2 at 23:00 keeps a
     * and b. like AR matches only carol, so the match ignores case. leftLike ob matches the end of
     * bob, and rightLike AL matches the start of alice.
     */
    @ParameterizedTest
    @CsvSource({
            "severityLevel_gt, 2, c",
            "severityLevel_ge, 2, b c",
            "severityLevel_lt, 2, a",
            "severityLevel_le, 2, a b",
            "severityLevel_eq, 2, b",
            "severityLevel_ne, 2, a c",
            "severityLevel_in, '1,3', a c",
            "severityLevel_notIn, '1,3', b",
            "eventType_in, LOGOUT, b",
            "severityLevel_in, '1, 3', a c",
            "eventType_in, 'LOGOUT, LOGIN', a b c",
            "createTime_begin, 2026-01-02 00:00:00, b c",
            "createTime_end, 2026-01-02 23:00:00, a b",
            "userName_like, AR, c",
            "userName_leftLike, ob, b",
            "userName_rightLike, AL, a",
    })
    void eachRuleMatchesWithTheValueConvertedToTheFieldType(String name, String value, String expected) {
        // With an empty search object the single request rule alone decides the match, and its
        // text value must become an Integer or LocalDateTime first.
        List<AuditLogEntity> found = curdService.list(new AuditLogEntity(), request(name, value));

        // No orderRule is given, so only membership is checked, not order.
        assertThat(ids(found)).containsExactlyInAnyOrder(expected.split(" "));
    }

    @Test
    void orderRuleSortsBySeveralFieldsBothWays() {
        // eventType ascending puts LOGIN (a, c) before LOGOUT (b). Within LOGIN, severityLevel
        // descending puts c (3) before a (1), giving c, a, b.
        List<AuditLogEntity> found = curdService.list(new AuditLogEntity(), request("orderRule", "eventType,ASC;severityLevel,DESC"));

        assertThat(ids(found)).containsExactly("c", "a", "b");
    }

    @Test
    void uselessFieldsAreDroppedAndFieldNamesMapped() {
        Search search = new Search();
        search.setOrder("anything");
        search.setKind("LOGOUT");

        // Only b matches, so order was ignored and kind filtered eventType to LOGOUT.
        assertThat(ids(curdService.list(search, request()))).containsExactly("b");
        // kind_in LOGIN keeps a and c. Sorting by kind ties them, so id descending decides: c, a.
        assertThat(ids(curdService.list(new Search(), request("kind_in", "LOGIN", "orderRule", "kind,ASC;id,DESC"))))
                .containsExactly("c", "a");
    }

    @Test
    void groupCountWithOneFieldGivesFlatGroups() {
        // Entries with severity 2 or more are b (LOGOUT) and c (LOGIN), giving two groups of one.
        // With one field, the value sits under the field name and no _id key is left.
        List<Map> groups = curdService.listGroupCountList(new AuditLogEntity(), request("field_groupby", "eventType", "severityLevel_ge", "2").getParameterMap());

        assertThat(groups).hasSize(2);
        assertThat(groups).allSatisfy(g -> assertThat(g).doesNotContainKey("_id").containsEntry("totalCount", 1));
        assertThat(groups).extracting(g -> g.get("eventType")).containsExactlyInAnyOrder("LOGIN", "LOGOUT");
    }

    @Test
    void groupCountWithTwoFieldsGivesEachGroupsFields() {
        // The unknown field neither fails nor splits the groups here, though alone it fails
        // (below). eventType with tenant t1 gives two groups, LOGIN with a count of 2, and with
        // two fields each group keeps its _id.
        List<Map> groups = curdService.listGroupCountList(new AuditLogEntity(),
                request("field_groupby", "eventType", "field_groupby", "tenantId", "field_groupby", "unknown").getParameterMap());

        assertThat(groups).hasSize(2);
        Map login = groups.stream().filter(g -> "LOGIN".equals(g.get("eventType"))).findFirst().get();
        assertThat(login).containsKey("_id").contains(entry("tenantId", "t1"), entry("totalCount", 2));
    }

    @Test
    void badGroupCountsAndBadRuleValuesEndInMongoRuntimeException() {
        AuditLogEntity search = new AuditLogEntity();
        // Empty parameters, parameters without field_groupby, and a field_groupby naming no entity
        // field each fail with their own message key.
        assertThatThrownBy(() -> curdService.listGroupCountList(search, Collections.emptyMap()))
                .isInstanceOf(MongoRuntimeException.class).hasMessage("audit::query.group.data.empty");
        assertThatThrownBy(() -> curdService.listGroupCountList(search, request("eventType", "LOGIN").getParameterMap()))
                .isInstanceOf(MongoRuntimeException.class).hasMessage("audit::query.group.field.missing");
        assertThatThrownBy(() -> curdService.listGroupCountList(search, request("field_groupby", "unknown").getParameterMap()))
                .isInstanceOf(MongoRuntimeException.class).hasMessage("audit::query.group.field.invalid");
        // A rule value that cannot become an Integer surfaces as MongoRuntimeException with the
        // NumberFormatException as cause.
        assertThatThrownBy(() -> curdService.list(search, request("severityLevel_gt", "high")))
                .isInstanceOf(MongoRuntimeException.class).hasCauseInstanceOf(NumberFormatException.class);
    }
}
