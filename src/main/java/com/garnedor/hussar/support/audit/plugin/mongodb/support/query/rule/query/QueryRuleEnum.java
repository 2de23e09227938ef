/*
 * Maps a query suffix such as "_gt" or "_like" to the QueryStrategy that turns one field condition
 * into a MongoDB Criteria. getByValue resolves a suffix to its constant. The constant's strategy
 * then converts the raw value with transFieldValue and appends a criterion with joinQueryWrapper.
 * Each constant builds its own strategy instance when the enum loads.
 */
package com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.query;

import com.garnedor.hussar.platform.core.utils.HussarUtils;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.query.strategy.EqQueryStrategy;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.query.strategy.GeQueryStrategy;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.query.strategy.GtQueryStrategy;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.query.strategy.InQueryStrategy;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.query.strategy.LeQueryStrategy;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.query.strategy.LeftLikeQueryStrategy;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.query.strategy.LikeQueryStrategy;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.query.strategy.LtQueryStrategy;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.query.strategy.NeQueryStrategy;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.query.strategy.NotInQueryStrategy;
import com.garnedor.hussar.support.audit.plugin.mongodb.support.query.rule.query.strategy.RightLikeQueryStrategy;

public enum QueryRuleEnum {

    GT("_gt", "大于", new GtQueryStrategy()),
    GE("_ge", "大于等于", new GeQueryStrategy()),
    LT("_lt", "小于", new LtQueryStrategy()),
    LE("_le", "小于等于", new LeQueryStrategy()),
    EQ("_eq", "等于", new EqQueryStrategy()),
    NE("_ne", "不等于", new NeQueryStrategy()),
    IN("_in", "包含", new InQueryStrategy()),
    NOT_IN("_notIn", "不包含", new NotInQueryStrategy()),
    LIKE("_like", "全模糊", new LikeQueryStrategy()),
    LEFT_LIKE("_leftLike", "左模糊", new LeftLikeQueryStrategy()),
    RIGHT_LIKE("_rightLike", "右模糊", new RightLikeQueryStrategy()),
    /**
     * BEGIN and END reuse the >= and <= strategies, so a range is two separate conditions on one
     * column. A BEGIN value of 18 and an END value of 30 add gte 18 and lte 30. Either end may be
     * left out, because an empty value adds nothing.
     */
    BEGIN("_begin", "区间查询开始", new GeQueryStrategy()),
    END("_end", "区间查询结束", new LeQueryStrategy()),
    ;

    private String value;

    private String msg;

    private QueryStrategy queryStrategy;

    QueryRuleEnum(String value, String msg, QueryStrategy queryStrategy) {
        this.value = value;
        this.msg = msg;
        this.queryStrategy = queryStrategy;
    }


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * 根据传入的value返回对应枚举，未匹配时返回null
     *
     * @param value
     * @return
     */
    public static QueryRuleEnum getByValue(String value) {
        // Null or empty input returns null without scanning the constants.
        if (HussarUtils.isEmpty(value)) {
            return null;
        }
        // Linear scan over the thirteen constants with case-sensitive equals, so "_GT" or "_gt "
        // finds nothing and returns null; all suffixes differ, so at most one constant can match.
        for (QueryRuleEnum val : values()) {
            if (val.getValue().equals(value)) {
                return val;
            }
        }
        return null;
    }

    public QueryStrategy getQueryStrategy() {
        return queryStrategy;
    }

    public void setQueryStrategy(QueryStrategy queryStrategy) {
        this.queryStrategy = queryStrategy;
    }
}
