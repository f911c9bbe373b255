/*
 * A key-value row in the jdb table through litesuits ORM. The unique constraint on key allows at
 * most one row for each key.
 */
package com.evnevo.edu.module.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.evnevo.edu.module.bean.base.JSqlBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

@Table("jdb")
public class JDBBean extends JSqlBaseBean {


    @Column("key")
    @Unique
    private String key;

    @Column("value")
    private String value;


    public JDBBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Only value is readable, through JPreditionUtils.checkNotEmpty; key is set once in the
     * constructor and has no accessor here.
     */
    public String getValue() {
        return JPreditionUtils.checkNotEmpty(value);
    }

    public void setValue(String value) {
        this.value = value;
    }
}
