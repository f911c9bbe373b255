package com.evnevo.edu.module.bean.base;

import com.litesuits.orm.db.annotation.Column;

/**
 * Base of the LiteOrm rows. Each table gets the "id" column from here: the queries order by it
 * and page with it (newest first, "id" less than the last one shown).
 */
public class JSqlBaseBean {

    @Column("id")
    protected long id;
}
