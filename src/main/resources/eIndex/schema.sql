-- eIndex database: the tables, views, sequences table and the function that eIndex's definition
-- classes and DAOs name, in the plainest form for the database stand-in (H2 in Oracle mode, see
-- stubs/src/main/java/oracle/jdbc/pool). Load it with H2's RunScript in a session with MODE=Oracle,
-- then seed.sql.
--
-- VALUE is a column name here (ui_misc_option), as Oracle allows; H2 reads it as a keyword unless told.
SET NON_KEYWORDS VALUE;

-- transaction_no of a person and of its dependents is set by the database to the transaction that
-- ui_start_transaction last started in the session (the DAOs leave it out of their inserts).
SET @ui_transaction_no = NULL;

-- Tables of the definition classes (active/definition), with the columns they map.
CREATE TABLE ui_person (
    u_id                     VARCHAR2(15),
    person_cat_code          VARCHAR2(8),
    first_name               VARCHAR2(40),
    last_name                VARCHAR2(40),
    middle_name              VARCHAR2(30),
    dob                      DATE,
    suffix                   VARCHAR2(10),
    title                    VARCHAR2(8),
    death                    VARCHAR2(1),
    sex                      VARCHAR2(8),
    mstatus                  VARCHAR2(8),
    ssn                      VARCHAR2(16),
    race                     VARCHAR2(8),
    ethnic                   VARCHAR2(8),
    religion                 VARCHAR2(8),
    language                 VARCHAR2(8),
    spouse_name              VARCHAR2(100),
    mother_name              VARCHAR2(100),
    mother_mn                VARCHAR2(40),
    pob_city                 VARCHAR2(100),
    pob_state                VARCHAR2(10),
    pob_country              VARCHAR2(20),
    vip_flag                 VARCHAR2(8),
    vet_status               VARCHAR2(8),
    class1                   VARCHAR2(20),
    class2                   VARCHAR2(20),
    class3                   VARCHAR2(20),
    class4                   VARCHAR2(20),
    class5                   VARCHAR2(20),
    father_name              VARCHAR2(100),
    maiden                   VARCHAR2(40),
    status                   VARCHAR2(8),
    drivers_license          VARCHAR2(20),
    drivers_license_st       VARCHAR2(10),
    dod                      DATE,
    death_certificate        VARCHAR2(10),
    nationality              VARCHAR2(8),
    citizenship              VARCHAR2(8),
    pension_no               VARCHAR2(15),
    pension_exp_date         DATE,
    repatriation_no          VARCHAR2(16),
    district_of_residence    VARCHAR2(8),
    lga_code                 VARCHAR2(4),
    military_branch          VARCHAR2(4),
    military_rank            VARCHAR2(4),
    military_status          VARCHAR2(4),
    string1                  VARCHAR2(40),
    string2                  VARCHAR2(40),
    string3                  VARCHAR2(40),
    string4                  VARCHAR2(40),
    string5                  VARCHAR2(40),
    string6                  VARCHAR2(40),
    string7                  VARCHAR2(40),
    string8                  VARCHAR2(100),
    string9                  VARCHAR2(100),
    string10                 VARCHAR2(255),
    date1                    DATE,
    date2                    DATE,
    date3                    DATE,
    date4                    DATE,
    date5                    DATE,
    fname_phonetic_code      VARCHAR2(8),
    lname_phonetic_code      VARCHAR2(8),
    mname_phonetic_code      VARCHAR2(8),
    spouse_phonetic_code     VARCHAR2(8),
    mother_phonetic_code     VARCHAR2(8),
    father_phonetic_code     VARCHAR2(8),
    maiden_phonetic_code     VARCHAR2(8),
    mother_mn_phonetic_code  VARCHAR2(8),
    transaction_no           NUMBER(10) DEFAULT @ui_transaction_no ON UPDATE @ui_transaction_no,
    dummy_date               DATE,
    PRIMARY KEY (u_id)
);

CREATE TABLE ui_local_id (
    ul_id                    NUMBER(10),
    u_id                     VARCHAR2(15),
    facility                 VARCHAR2(20),
    local_id                 VARCHAR2(25),
    status                   VARCHAR2(8),
    transaction_no           NUMBER(10) DEFAULT @ui_transaction_no ON UPDATE @ui_transaction_no,
    PRIMARY KEY (ul_id)
);

CREATE TABLE ui_alias (
    ui_alias_id              NUMBER(10),
    u_id                     VARCHAR2(15),
    first_name               VARCHAR2(40),
    last_name                VARCHAR2(40),
    middle_name              VARCHAR2(30),
    fname_phonetic_code      VARCHAR2(8),
    lname_phonetic_code      VARCHAR2(8),
    mname_phonetic_code      VARCHAR2(8),
    transaction_no           NUMBER(10) DEFAULT @ui_transaction_no ON UPDATE @ui_transaction_no,
    PRIMARY KEY (ui_alias_id)
);

CREATE TABLE ui_address (
    address_id               NUMBER(10),
    u_id                     VARCHAR2(15),
    address_type             VARCHAR2(8),
    address1                 VARCHAR2(40),
    address2                 VARCHAR2(40),
    address3                 VARCHAR2(40),
    address4                 VARCHAR2(40),
    city                     VARCHAR2(30),
    state_code               VARCHAR2(10),
    postal_code              VARCHAR2(8),
    postal_code_ext          VARCHAR2(4),
    county                   VARCHAR2(20),
    country_code             VARCHAR2(20),
    house_number             VARCHAR2(10),
    street_dir               VARCHAR2(5),
    street_name              VARCHAR2(40),
    street_type              VARCHAR2(5),
    transaction_no           NUMBER(10) DEFAULT @ui_transaction_no ON UPDATE @ui_transaction_no,
    street_name_phonetic     VARCHAR2(8),
    PRIMARY KEY (address_id)
);

CREATE TABLE ui_phone (
    phone_id                 NUMBER(10),
    u_id                     VARCHAR2(15),
    phone_type               VARCHAR2(8),
    phone                    VARCHAR2(20),
    phone_ext                VARCHAR2(6),
    transaction_no           NUMBER(10) DEFAULT @ui_transaction_no ON UPDATE @ui_transaction_no,
    PRIMARY KEY (phone_id)
);

CREATE TABLE ui_aux_id (
    aux_id_id                NUMBER(10),
    u_id                     VARCHAR2(15),
    aux_id_def               NUMBER(10),
    id                       VARCHAR2(40),
    transaction_no           NUMBER(10) DEFAULT @ui_transaction_no ON UPDATE @ui_transaction_no,
    PRIMARY KEY (aux_id_id)
);

CREATE TABLE ui_aux_id_def (
    aux_id_def               NUMBER(10),
    id_type                  VARCHAR2(8),
    id_name                  VARCHAR2(30),
    mask                     VARCHAR2(1),
    id_length                NUMBER(10),
    format                   VARCHAR2(40),
    variable_length          VARCHAR2(1),
    PRIMARY KEY (aux_id_def)
);

CREATE TABLE ui_comment (
    ui_comment_id            NUMBER(10),
    u_id                     VARCHAR2(15),
    type                     VARCHAR2(8),
    timestamp                TIMESTAMP,
    comment_text             CLOB,
    ui_org                   VARCHAR2(15),
    PRIMARY KEY (ui_comment_id)
);

CREATE TABLE ui_audit (
    ui_audit_id              NUMBER(10),
    user_id                  VARCHAR2(20),
    timestamp                TIMESTAMP,
    uid1                     VARCHAR2(15),
    uid2                     VARCHAR2(15),
    funct                    VARCHAR2(40),
    detail                   VARCHAR2(150),
    PRIMARY KEY (ui_audit_id)
);

CREATE TABLE ui_transaction (
    transaction_no           NUMBER(10),
    u_id                     VARCHAR2(15),
    system                   VARCHAR2(8),
    dept                     VARCHAR2(8),
    terminal_id              VARCHAR2(25),
    session_id               VARCHAR2(15),
    update_facility_id       VARCHAR2(20),
    update_function          VARCHAR2(8),
    update_date              TIMESTAMP,
    update_userid            VARCHAR2(20),
    PRIMARY KEY (transaction_no)
);

CREATE TABLE ui_mrg_trans (
    ui_mrg_trans_id          NUMBER(10),
    u_id                     VARCHAR2(15),
    u_id_from                VARCHAR2(15),
    trans_no                 NUMBER(10),
    trans_no_from            NUMBER(10),
    unmrg_trans_no           NUMBER(10),
    unmrg_trans_no_from      NUMBER(10),
    PRIMARY KEY (ui_mrg_trans_id)
);

CREATE TABLE ui_duplic (
    ui_duplic_id             NUMBER(10),
    duplic_id                VARCHAR2(15),
    existing_id              VARCHAR2(15),
    weight                   FLOAT,
    description              VARCHAR2(126),
    transaction_no           NUMBER(10),
    resolved                 VARCHAR2(1),
    PRIMARY KEY (ui_duplic_id)
);

CREATE TABLE ui_assumed_match (
    assumed_match_id         NUMBER(10),
    u_id                     VARCHAR2(15),
    weight                   FLOAT,
    prev_transaction_no      NUMBER(10),
    transaction_no           NUMBER(10),
    PRIMARY KEY (assumed_match_id)
);

CREATE TABLE ui_facility (
    facility_code            VARCHAR2(20),
    description              VARCHAR2(30),
    status                   VARCHAR2(8),
    addr1                    VARCHAR2(30),
    addr2                    VARCHAR2(30),
    city                     VARCHAR2(30),
    state                    VARCHAR2(10),
    zip                      VARCHAR2(8),
    zipext                   VARCHAR2(4),
    county                   VARCHAR2(20),
    country                  VARCHAR2(20),
    region_code              VARCHAR2(5),
    date_time                TIMESTAMP,
    id_length                NUMBER(22),
    mask                     VARCHAR2(1),
    local_id_format          VARCHAR2(35),
    facility_mask            VARCHAR2(1),
    next_local_id            VARCHAR2(25),
    allow_less_id_length     VARCHAR2(1),
    PRIMARY KEY (facility_code)
);

CREATE TABLE ui_misc_option (
    misc_option_id           NUMBER(10),
    country_code             VARCHAR2(8),
    control_type             VARCHAR2(8),
    option_name              VARCHAR2(40),
    value                    VARCHAR2(40),
    PRIMARY KEY (misc_option_id)
);

CREATE TABLE ui_ctrl_rule (
    ui_ctrl_rule_id          NUMBER(10),
    rule_name                VARCHAR2(16),
    root_file                VARCHAR2(16),
    read_only                VARCHAR2(1),
    in_use                   VARCHAR2(1),
    create_userid            VARCHAR2(20),
    update_userid            VARCHAR2(20),
    create_date              TIMESTAMP,
    update_date              TIMESTAMP,
    PRIMARY KEY (ui_ctrl_rule_id)
);

CREATE TABLE ui_ctrl_file (
    ui_ctrl_file_id          NUMBER(10),
    ui_ctrl_rule_id          NUMBER(10),
    file_type                VARCHAR2(3),
    file_name                VARCHAR2(18),
    file_ext                 VARCHAR2(3),
    content_date             TIMESTAMP,
    last_synch_date          TIMESTAMP,
    create_date              TIMESTAMP,
    create_userid            VARCHAR2(20),
    update_date              TIMESTAMP,
    update_userid            VARCHAR2(20),
    file_content             CLOB,
    PRIMARY KEY (ui_ctrl_file_id)
);

CREATE TABLE stc_user (
    usersl_id                NUMBER(10),
    user_id                  VARCHAR2(20),
    last_name                VARCHAR2(30),
    first_name               VARCHAR2(30),
    middle_initial           VARCHAR2(1),
    user_desc                VARCHAR2(100),
    email_address            VARCHAR2(100),
    admin                    VARCHAR2(1),
    eff_date                 DATE,
    exp_date                 DATE,
    change_pass              VARCHAR2(1),
    login_attempts           NUMBER(10),
    create_date              TIMESTAMP,
    create_userid            VARCHAR2(20),
    PRIMARY KEY (usersl_id)
);

CREATE TABLE stc_group (
    group_id                 NUMBER(10),
    group_name               VARCHAR2(30),
    group_desc               VARCHAR2(100),
    eff_date                 DATE,
    exp_date                 DATE,
    create_date              TIMESTAMP,
    create_userid            VARCHAR2(20),
    PRIMARY KEY (group_id)
);

CREATE TABLE stc_user_group (
    usergp_id                NUMBER(10),
    group_id                 NUMBER(10),
    usersl_id                NUMBER(10),
    eff_date                 DATE,
    exp_date                 DATE,
    create_date              TIMESTAMP,
    create_userid            VARCHAR2(20),
    PRIMARY KEY (usergp_id)
);

CREATE TABLE stc_module (
    module_id                NUMBER(10),
    appl_id                  NUMBER(10),
    code                     VARCHAR2(5),
    descr                    VARCHAR2(30),
    read_only                VARCHAR2(1),
    create_date              TIMESTAMP,
    create_userid            VARCHAR2(20),
    PRIMARY KEY (module_id)
);

CREATE TABLE stc_acc_def (
    acc_def_id               NUMBER(10),
    module_id                NUMBER(10),
    code                     VARCHAR2(5),
    descr                    VARCHAR2(50),
    create_date              TIMESTAMP,
    create_userid            VARCHAR2(15),
    PRIMARY KEY (acc_def_id)
);

CREATE TABLE stc_user_acc (
    user_acc_id              NUMBER(10),
    usersl_id                NUMBER(10),
    acc_def_id               NUMBER(10),
    eff_date                 DATE,
    exp_date                 DATE,
    create_date              TIMESTAMP,
    create_userid            VARCHAR2(20),
    PRIMARY KEY (user_acc_id)
);

CREATE TABLE stc_group_acc (
    group_acc_id             NUMBER(10),
    group_id                 NUMBER(10),
    acc_def_id               NUMBER(10),
    eff_date                 DATE,
    exp_date                 DATE,
    create_date              TIMESTAMP,
    create_userid            VARCHAR2(20),
    PRIMARY KEY (group_acc_id)
);

CREATE TABLE stc_user_region (
    user_region_id           NUMBER(10),
    usersl_id                NUMBER(10),
    region_code              VARCHAR2(8),
    create_date              TIMESTAMP,
    create_userid            VARCHAR2(20),
    region_desc              VARCHAR2(20),
    PRIMARY KEY (user_region_id)
);

-- Tables the DAOs, lookups and registries read by SQL.

-- One row per sequence (EnumSequence): seq_no is the next free number.
CREATE TABLE ui_seq_no (
    table_name               VARCHAR2(30),
    seq_no                   NUMBER(20),
    PRIMARY KEY (table_name)
);

CREATE TABLE ui_control (
    ctrl_key                 VARCHAR2(10),
    ctrl_value               VARCHAR2(40),
    PRIMARY KEY (ctrl_key)
);

CREATE TABLE ui_canned_msg (
    code                     VARCHAR2(8),
    description              VARCHAR2(255),
    PRIMARY KEY (code)
);

CREATE TABLE ui_nickname (
    nick_name                VARCHAR2(40),
    formal_name              VARCHAR2(40)
);

CREATE TABLE ui_zip (
    zip_code                 VARCHAR2(8),
    zip4                     VARCHAR2(4),
    city                     VARCHAR2(30),
    state                    VARCHAR2(10),
    county                   VARCHAR2(20),
    residence_code           VARCHAR2(8)
);

CREATE TABLE ui_local_id_generator (
    facility                 VARCHAR2(20),
    seq_no                   NUMBER(25),
    warning_no               NUMBER(25),
    max_no                   NUMBER(25),
    PRIMARY KEY (facility)
);

CREATE TABLE ui_table (
    ui_table_id              NUMBER(10),
    ui_table_name            VARCHAR2(30),
    PRIMARY KEY (ui_table_id)
);

CREATE TABLE ui_table_column (
    table_column_id          NUMBER(10),
    ui_table_id              NUMBER(10),
    column_name              VARCHAR2(30),
    required                 VARCHAR2(1),
    PRIMARY KEY (table_column_id)
);

CREATE TABLE ui_active_set (
    ui_active_set_id         NUMBER(10),
    set_code                 VARCHAR2(8),
    facility_code            VARCHAR2(20),
    set_descr                VARCHAR2(40),
    auto_assign              VARCHAR2(1),
    PRIMARY KEY (ui_active_set_id)
);

CREATE TABLE ui_active_user_set (
    usersl_id                NUMBER(10),
    ui_active_set_id         NUMBER(10)
);

CREATE TABLE ui_active_function (
    ui_active_function_id    NUMBER(10),
    ui_active_set_id         NUMBER(10),
    func_code                VARCHAR2(8),
    func_descr               VARCHAR2(40),
    PRIMARY KEY (ui_active_function_id)
);

CREATE TABLE ui_active_field (
    ui_active_field_id       NUMBER(10),
    field_name               VARCHAR2(30),
    field_label              VARCHAR2(40),
    table_column_id          NUMBER(10),
    PRIMARY KEY (ui_active_field_id)
);

CREATE TABLE ui_active_field_cfg (
    ui_active_function_id    NUMBER(10),
    ui_active_field_id       NUMBER(10),
    required                 VARCHAR2(1),
    default_value            VARCHAR2(40)
);

CREATE TABLE ui_active_field_fill (
    ui_active_field_fill_id  NUMBER(10),
    ui_active_field_id       NUMBER(10),
    ui_active_function_id    NUMBER(10),
    fill_trigger             VARCHAR2(40),
    fill_value               VARCHAR2(40),
    PRIMARY KEY (ui_active_field_fill_id)
);

-- Security and code tables.
CREATE TABLE stc_appl (
    appl_id                  NUMBER(10),
    code                     VARCHAR2(5),
    descr                    VARCHAR2(30),
    PRIMARY KEY (appl_id)
);

CREATE TABLE stc_common_header (
    common_header_id         NUMBER(10),
    appl_id                  NUMBER(10),
    code                     VARCHAR2(10),
    descr                    VARCHAR2(50),
    PRIMARY KEY (common_header_id)
);

CREATE TABLE stc_common_detail (
    common_detail_id         NUMBER(10),
    common_header_id         NUMBER(10),
    code                     VARCHAR2(10),
    descr                    VARCHAR2(50),
    read_only                VARCHAR2(1),
    create_date              TIMESTAMP,
    create_userid            VARCHAR2(20),
    PRIMARY KEY (common_detail_id)
);

-- Candidate queries (ConfigurableQuery, DemographicsResultDef, PhoneticNameService): a use type's
-- table is the ui_cand_sql_table row whose sql_table_id equals the ui_cand_sql row's cand_sql_id.
CREATE TABLE ui_cand_sql (
    cand_sql_id              NUMBER(10),
    object_type              VARCHAR2(3),
    use_type                 VARCHAR2(1),
    PRIMARY KEY (cand_sql_id)
);

CREATE TABLE ui_cand_sql_table (
    sql_table_id             NUMBER(10),
    table_name               VARCHAR2(30),
    PRIMARY KEY (sql_table_id)
);

CREATE TABLE ui_cand_sql_column (
    sql_column_id            NUMBER(10),
    sql_table_id             NUMBER(10),
    column_name              VARCHAR2(30),
    column_type              VARCHAR2(1),
    column_length            NUMBER(10),
    attr_name                VARCHAR2(30),
    phonetic_source          VARCHAR2(30),
    phonetic_type            VARCHAR2(1),
    PRIMARY KEY (sql_column_id)
);

CREATE TABLE ui_cand_select_column (
    cand_sql_id              NUMBER(10),
    sql_column_id            NUMBER(10),
    sequence                 NUMBER(10),
    match_column             VARCHAR2(1)
);

CREATE TABLE ui_cand_where_clause (
    where_clause_id          NUMBER(10),
    cand_sql_id              NUMBER(10),
    where_clause             VARCHAR2(500),
    PRIMARY KEY (where_clause_id)
);

CREATE TABLE ui_cand_where_column (
    where_clause_id          NUMBER(10),
    sql_column_id            NUMBER(10),
    sequence                 NUMBER(10)
);

-- History tables (PersonHistoryDAO): the rows a person and its dependents held before an update
-- or delete, filled by the triggers below.
CREATE TABLE ui_person_history AS SELECT * FROM ui_person WHERE 1 = 0;
CREATE TABLE ui_alias_history AS SELECT * FROM ui_alias WHERE 1 = 0;
CREATE TABLE ui_phone_history AS SELECT * FROM ui_phone WHERE 1 = 0;
CREATE TABLE ui_local_id_history AS SELECT * FROM ui_local_id WHERE 1 = 0;
CREATE TABLE ui_address_history AS SELECT * FROM ui_address WHERE 1 = 0;
CREATE TABLE ui_aux_id_history AS SELECT * FROM ui_aux_id WHERE 1 = 0;

CREATE TRIGGER ui_person_history AFTER UPDATE, DELETE ON ui_person FOR EACH ROW AS $$
org.h2.api.Trigger create() {
    return new org.h2.api.Trigger() {
        public void fire(java.sql.Connection con, Object[] oldRow, Object[] newRow)
                throws java.sql.SQLException {
            StringBuilder sql = new StringBuilder("INSERT INTO ui_person_history VALUES (?");
            for (int i = 1; i < oldRow.length; i++) sql.append(", ?");
            java.sql.PreparedStatement ps = con.prepareStatement(sql.append(")").toString());
            for (int i = 0; i < oldRow.length; i++) ps.setObject(i + 1, oldRow[i]);
            ps.executeUpdate();
        }
    };
}
$$;

CREATE TRIGGER ui_alias_history AFTER UPDATE, DELETE ON ui_alias FOR EACH ROW AS $$
org.h2.api.Trigger create() {
    return new org.h2.api.Trigger() {
        public void fire(java.sql.Connection con, Object[] oldRow, Object[] newRow)
                throws java.sql.SQLException {
            StringBuilder sql = new StringBuilder("INSERT INTO ui_alias_history VALUES (?");
            for (int i = 1; i < oldRow.length; i++) sql.append(", ?");
            java.sql.PreparedStatement ps = con.prepareStatement(sql.append(")").toString());
            for (int i = 0; i < oldRow.length; i++) ps.setObject(i + 1, oldRow[i]);
            ps.executeUpdate();
        }
    };
}
$$;

CREATE TRIGGER ui_phone_history AFTER UPDATE, DELETE ON ui_phone FOR EACH ROW AS $$
org.h2.api.Trigger create() {
    return new org.h2.api.Trigger() {
        public void fire(java.sql.Connection con, Object[] oldRow, Object[] newRow)
                throws java.sql.SQLException {
            StringBuilder sql = new StringBuilder("INSERT INTO ui_phone_history VALUES (?");
            for (int i = 1; i < oldRow.length; i++) sql.append(", ?");
            java.sql.PreparedStatement ps = con.prepareStatement(sql.append(")").toString());
            for (int i = 0; i < oldRow.length; i++) ps.setObject(i + 1, oldRow[i]);
            ps.executeUpdate();
        }
    };
}
$$;

CREATE TRIGGER ui_local_id_history AFTER UPDATE, DELETE ON ui_local_id FOR EACH ROW AS $$
org.h2.api.Trigger create() {
    return new org.h2.api.Trigger() {
        public void fire(java.sql.Connection con, Object[] oldRow, Object[] newRow)
                throws java.sql.SQLException {
            StringBuilder sql = new StringBuilder("INSERT INTO ui_local_id_history VALUES (?");
            for (int i = 1; i < oldRow.length; i++) sql.append(", ?");
            java.sql.PreparedStatement ps = con.prepareStatement(sql.append(")").toString());
            for (int i = 0; i < oldRow.length; i++) ps.setObject(i + 1, oldRow[i]);
            ps.executeUpdate();
        }
    };
}
$$;

CREATE TRIGGER ui_address_history AFTER UPDATE, DELETE ON ui_address FOR EACH ROW AS $$
org.h2.api.Trigger create() {
    return new org.h2.api.Trigger() {
        public void fire(java.sql.Connection con, Object[] oldRow, Object[] newRow)
                throws java.sql.SQLException {
            StringBuilder sql = new StringBuilder("INSERT INTO ui_address_history VALUES (?");
            for (int i = 1; i < oldRow.length; i++) sql.append(", ?");
            java.sql.PreparedStatement ps = con.prepareStatement(sql.append(")").toString());
            for (int i = 0; i < oldRow.length; i++) ps.setObject(i + 1, oldRow[i]);
            ps.executeUpdate();
        }
    };
}
$$;

CREATE TRIGGER ui_aux_id_history AFTER UPDATE, DELETE ON ui_aux_id FOR EACH ROW AS $$
org.h2.api.Trigger create() {
    return new org.h2.api.Trigger() {
        public void fire(java.sql.Connection con, Object[] oldRow, Object[] newRow)
                throws java.sql.SQLException {
            StringBuilder sql = new StringBuilder("INSERT INTO ui_aux_id_history VALUES (?");
            for (int i = 1; i < oldRow.length; i++) sql.append(", ?");
            java.sql.PreparedStatement ps = con.prepareStatement(sql.append(")").toString());
            for (int i = 0; i < oldRow.length; i++) ps.setObject(i + 1, oldRow[i]);
            ps.executeUpdate();
        }
    };
}
$$;

-- Indexes of ui_person (DbUtil.isIndexed: a general search needs one indexed column).
CREATE INDEX ui_person_last_name ON ui_person (last_name);
CREATE INDEX ui_person_first_name ON ui_person (first_name);
CREATE INDEX ui_person_dob ON ui_person (dob);
CREATE INDEX ui_person_ssn ON ui_person (ssn);
CREATE INDEX ui_person_lname_phonetic ON ui_person (lname_phonetic_code);
CREATE INDEX ui_local_id_facility ON ui_local_id (facility, local_id);

-- Views the searches read. The x_ columns hold the names as StringUtil.formatStringToUpper
-- gives them (trimmed, upper case).
CREATE VIEW ui_person_view AS
    SELECT p.*, UPPER(TRIM(p.last_name)) x_last_name, UPPER(TRIM(p.first_name)) x_first_name,
        UPPER(TRIM(p.middle_name)) x_middle_name, UPPER(TRIM(p.mother_mn)) x_mother_mn,
        UPPER(TRIM(p.maiden)) x_maiden
    FROM ui_person p;

CREATE VIEW ui_person_search_view AS SELECT * FROM ui_person_view;

CREATE VIEW ui_alias_view AS
    SELECT a.*, UPPER(TRIM(a.last_name)) x_last_name, UPPER(TRIM(a.first_name)) x_first_name,
        UPPER(TRIM(a.middle_name)) x_middle_name
    FROM ui_alias a;

CREATE VIEW ui_alias_x_name AS SELECT * FROM ui_alias_view;

-- ui_start_transaction(function, source, source_id, source_time, source_uid, department,
-- terminal_id, user_id) (TransactionDAO.startTransaction): writes a ui_transaction row under the
-- next 'ui_transaction' number of ui_seq_no, makes it the session's current transaction and
-- returns its number. source_time is 'YYYY-MM-DD HH24:MI:SS'.
CREATE ALIAS ui_start_transaction AS $$
long startTransaction(java.sql.Connection con, String function, String source, String sourceId,
        String sourceTime, String sourceUid, String department, String terminalId, String userId)
        throws java.sql.SQLException {
    con.prepareStatement("UPDATE ui_seq_no SET seq_no = seq_no + 1 WHERE table_name = 'ui_transaction'")
        .executeUpdate();
    java.sql.ResultSet rs = con.prepareStatement(
        "SELECT seq_no - 1 FROM ui_seq_no WHERE table_name = 'ui_transaction'").executeQuery();
    rs.next();
    long transactionNo = rs.getLong(1);
    java.sql.PreparedStatement ps = con.prepareStatement("INSERT INTO ui_transaction (transaction_no, "
        + "update_function, update_facility_id, u_id, update_date, system, dept, terminal_id, "
        + "update_userid) VALUES (?, ?, ?, ?, TO_DATE(?, 'YYYY-MM-DD HH24:MI:SS'), ?, ?, ?, ?)");
    ps.setLong(1, transactionNo);
    ps.setString(2, function);
    ps.setString(3, source);
    ps.setString(4, sourceId);
    ps.setString(5, sourceTime);
    ps.setString(6, sourceUid);
    ps.setString(7, department);
    ps.setString(8, terminalId);
    ps.setString(9, userId);
    ps.executeUpdate();
    ps = con.prepareStatement("SET @ui_transaction_no = ?");
    ps.setLong(1, transactionNo);
    ps.execute();
    return transactionNo;
}
$$;
