-- eIndex seed rows: what EiServer and its lookups read at start and the plainest rows of the
-- code, security, candidate query and option tables. Load after schema.sql.
SET NON_KEYWORDS VALUE;

-- Next free number of each sequence (EnumSequence; the spelling of each name is the code's).
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_person', 1000001);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_transaction', 1);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_local_id', 1);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_address', 1);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_phone', 1);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_alias', 1);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_mrg_trans', 1);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_assumed_match', 1);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('stc_appl', 2);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('stc_common_detail', 100);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('stc_common_header', 100);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_aux_id', 1);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_aux_id_def', 3);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_cand_sql_table', 3);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_cand_sql_column', 100);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_cand_from_table', 1);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_cand_sql', 3);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_cand_select_column', 1);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_cand_where_column', 1);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_cnad_where_clause', 10);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_table', 10);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_table_column', 100);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_ctrl_column', 1);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_ctrl_field', 1);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_ctrl_file', 100);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_ctrl_file_hist', 1);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_ctrl_rule', 10);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_ctrl_table', 1);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_duplic', 1);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_nickname', 1);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_audit', 1);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_person_history', 1);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_comment', 1);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_misc_option', 100);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('stc_user', 10);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('stc_user_group', 10);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('stc_user_acc', 10);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('stc_group', 10);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('stc_module', 10);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('stc_acc_def', 10);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('stc_group_acc', 10);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('stc_user_region', 10);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_login', 1);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_login_current', 1);
INSERT INTO ui_seq_no (table_name, seq_no) VALUES ('ui_user_passwd_hist', 1);

-- Control keys (ControlKey). Every value is non-empty: Oracle, and H2 in Oracle mode, store ''
-- as NULL.
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('ALLOWNUM', 'N');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('DOBYYREQ', 'Y');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('EXTNSVSRCH', 'Y');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('SMARTCARD', 'N');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('SEEMSGCODE', 'N');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('AUDITONOFF', 'Y');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('DEBUGSQL', 'N');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('SNDXSRCH', 'Y');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('SEEMERGED', 'N');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('SEEDEACTIV', 'N');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('UIDLENGTH', '10');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('SRCHDOB', '1');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('PDSRCHLMT', '100');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('ATSRCHLMT', '100');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('LNEXCTSRCH', '3');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('DEMOSRCLMT', '100');
-- Thresholds on the weights of match1.mat: names, date of birth and sex agreeing weigh 1100, its
-- cutoff is 700.
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('MATCHTHRES', '1000');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('DUPTHRES', '700');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('THRESHOLD', '0');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('MAXPROB', '1200');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('COUNTRY', 'AUS');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('DATEFRMT', 'dd/MM/yyyy');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('STARTTIME', '00:00');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('ENDTIME', '23:59');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('DUPCHK', 'Y');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('ASSMTCH', 'N');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('1XACTMTCH', 'N');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('BLNKONUPDT', 'N');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('CKSUMLEN', '0');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('SHORTID', 'N');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('DEBUGLVL', '0');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('ENCOUNTER', 'N');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('MIXEDCASE', 'N');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('SMEFACREP', 'N');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('UVAUDITLOG', 'N');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('ALSRCHLMT', '5000');
INSERT INTO ui_control (ctrl_key, ctrl_value) VALUES ('PVSUMMARY', 'N');

-- Facilities (systems) and their local id generators.
INSERT INTO ui_facility (facility_code, description, status, city, state, zip, country, region_code,
    id_length, mask, facility_mask, allow_less_id_length)
    VALUES ('HOSPA', 'Hospital A', 'A', 'SYDNEY', 'NSW', '2000', 'AUS', 'NSW', 8, 'N', 'N', 'Y');
INSERT INTO ui_facility (facility_code, description, status, city, state, zip, country, region_code,
    id_length, mask, facility_mask, allow_less_id_length)
    VALUES ('HOSPB', 'Hospital B', 'A', 'MELBOURNE', 'VIC', '3000', 'AUS', 'VIC', 6, 'N', 'N', 'N');
INSERT INTO ui_local_id_generator (facility, seq_no, warning_no, max_no) VALUES ('HOSPA', 1, 90000000, 99999999);
INSERT INTO ui_local_id_generator (facility, seq_no, warning_no, max_no) VALUES ('HOSPB', 100001, 100002, 100003);

-- Auxiliary id types.
INSERT INTO ui_aux_id_def (aux_id_def, id_type, id_name, mask, id_length, format, variable_length)
    VALUES (1, 'DVA', 'Veterans Affairs number', 'N', 9, 'XXXXXXXXX', 'Y');
INSERT INTO ui_aux_id_def (aux_id_def, id_type, id_name, mask, id_length, format, variable_length)
    VALUES (2, 'PENSION', 'Pension number', 'N', 10, '##########', 'N');

-- Canned comment messages (PredefinedMsgRegistry).
INSERT INTO ui_canned_msg (code, description) VALUES ('DUP', 'Possible duplicate of another person');
INSERT INTO ui_canned_msg (code, description) VALUES ('MRG', 'Person merged into another person');
INSERT INTO ui_canned_msg (code, description) VALUES ('DEACT', 'Person deactivated');

-- Nicknames (Nickname, and the UI.tbl control file built from them).
INSERT INTO ui_nickname (nick_name, formal_name) VALUES ('BOB', 'ROBERT');
INSERT INTO ui_nickname (nick_name, formal_name) VALUES ('ROB', 'ROBERT');
INSERT INTO ui_nickname (nick_name, formal_name) VALUES ('BILL', 'WILLIAM');
INSERT INTO ui_nickname (nick_name, formal_name) VALUES ('LIZ', 'ELIZABETH');
INSERT INTO ui_nickname (nick_name, formal_name) VALUES ('BETH', 'ELIZABETH');

-- Postcodes (ZipCodeLookup).
INSERT INTO ui_zip (zip_code, zip4, city, state, county, residence_code) VALUES ('2000', '0001', 'SYDNEY', 'NSW', 'SYDNEY', '01');
INSERT INTO ui_zip (zip_code, zip4, city, state, county, residence_code) VALUES ('2000', '0002', 'THE ROCKS', 'NSW', 'SYDNEY', '01');
INSERT INTO ui_zip (zip_code, zip4, city, state, county, residence_code) VALUES ('3000', '0001', 'MELBOURNE', 'VIC', 'MELBOURNE', '02');

-- Code tables (stc_appl 'EI' and its headers and details: CodeLookup, rule definitions, regions).
INSERT INTO stc_appl (appl_id, code, descr) VALUES (1, 'EI', 'eIndex');
INSERT INTO stc_common_header (common_header_id, appl_id, code, descr) VALUES (1, 1, 'ADDRTYPE', 'Address type');
INSERT INTO stc_common_header (common_header_id, appl_id, code, descr) VALUES (2, 1, 'PHONTYPE', 'Phone type');
INSERT INTO stc_common_header (common_header_id, appl_id, code, descr) VALUES (3, 1, 'GENDER', 'Gender');
INSERT INTO stc_common_header (common_header_id, appl_id, code, descr) VALUES (4, 1, 'STATE', 'State');
INSERT INTO stc_common_header (common_header_id, appl_id, code, descr) VALUES (5, 1, 'REGION', 'Region');
INSERT INTO stc_common_header (common_header_id, appl_id, code, descr) VALUES (6, 1, 'STATUS', 'Person status');
INSERT INTO stc_common_header (common_header_id, appl_id, code, descr) VALUES (7, 1, 'TITLE', 'Title');
INSERT INTO stc_common_header (common_header_id, appl_id, code, descr) VALUES (8, 1, 'COUNTRY', 'Country');
INSERT INTO stc_common_detail (common_detail_id, common_header_id, code, descr, read_only) VALUES (1, 1, 'H', 'Home', 'Y');
INSERT INTO stc_common_detail (common_detail_id, common_header_id, code, descr, read_only) VALUES (2, 1, 'M', 'Mailing', 'Y');
INSERT INTO stc_common_detail (common_detail_id, common_header_id, code, descr, read_only) VALUES (3, 2, 'H', 'Home', 'Y');
INSERT INTO stc_common_detail (common_detail_id, common_header_id, code, descr, read_only) VALUES (4, 2, 'W', 'Work', 'Y');
INSERT INTO stc_common_detail (common_detail_id, common_header_id, code, descr, read_only) VALUES (5, 2, 'M', 'Mobile', 'Y');
INSERT INTO stc_common_detail (common_detail_id, common_header_id, code, descr, read_only) VALUES (6, 3, 'M', 'Male', 'Y');
INSERT INTO stc_common_detail (common_detail_id, common_header_id, code, descr, read_only) VALUES (7, 3, 'F', 'Female', 'Y');
INSERT INTO stc_common_detail (common_detail_id, common_header_id, code, descr, read_only) VALUES (8, 3, 'U', 'Unknown', 'Y');
INSERT INTO stc_common_detail (common_detail_id, common_header_id, code, descr, read_only) VALUES (9, 4, 'NSW', 'New South Wales', 'N');
INSERT INTO stc_common_detail (common_detail_id, common_header_id, code, descr, read_only) VALUES (10, 4, 'VIC', 'Victoria', 'N');
INSERT INTO stc_common_detail (common_detail_id, common_header_id, code, descr, read_only) VALUES (11, 5, 'NSW', 'New South Wales', 'N');
INSERT INTO stc_common_detail (common_detail_id, common_header_id, code, descr, read_only) VALUES (12, 5, 'VIC', 'Victoria', 'N');
INSERT INTO stc_common_detail (common_detail_id, common_header_id, code, descr, read_only) VALUES (13, 6, 'A', 'Active', 'Y');
INSERT INTO stc_common_detail (common_detail_id, common_header_id, code, descr, read_only) VALUES (14, 6, 'M', 'Merged', 'Y');
INSERT INTO stc_common_detail (common_detail_id, common_header_id, code, descr, read_only) VALUES (15, 6, 'D', 'Deactivated', 'Y');
INSERT INTO stc_common_detail (common_detail_id, common_header_id, code, descr, read_only) VALUES (16, 7, 'MR', 'Mr', 'N');
INSERT INTO stc_common_detail (common_detail_id, common_header_id, code, descr, read_only) VALUES (17, 7, 'MS', 'Ms', 'N');
INSERT INTO stc_common_detail (common_detail_id, common_header_id, code, descr, read_only) VALUES (18, 8, 'AUS', 'Australia', 'N');

-- Users, groups, modules and access (Security, SecurityLookup). 'expired' is outside its dates.
INSERT INTO stc_user (usersl_id, user_id, last_name, first_name, user_desc, admin, eff_date, exp_date, change_pass, login_attempts)
    VALUES (1, 'admin', 'ADMIN', 'ALICE', 'Administrator', 'Y', DATE '2000-01-01', NULL, 'N', 0);
INSERT INTO stc_user (usersl_id, user_id, last_name, first_name, user_desc, admin, eff_date, exp_date, change_pass, login_attempts)
    VALUES (2, 'clerk', 'CLERK', 'BOB', 'Registration clerk', 'N', DATE '2000-01-01', NULL, 'N', 0);
INSERT INTO stc_user (usersl_id, user_id, last_name, first_name, user_desc, admin, eff_date, exp_date, change_pass, login_attempts)
    VALUES (3, 'expired', 'GONE', 'CAROL', 'Former clerk', 'N', DATE '2000-01-01', DATE '2001-01-01', 'N', 0);
INSERT INTO stc_group (group_id, group_name, group_desc, eff_date, exp_date) VALUES (1, 'CLERKS', 'Registration clerks', DATE '2000-01-01', NULL);
INSERT INTO stc_user_group (usergp_id, group_id, usersl_id, eff_date, exp_date) VALUES (1, 1, 2, DATE '2000-01-01', NULL);
INSERT INTO stc_module (module_id, appl_id, code, descr, read_only) VALUES (1, 1, 'PSN', 'Person', 'N');
INSERT INTO stc_acc_def (acc_def_id, module_id, code, descr) VALUES (1, 1, 'ADD', 'Add a person');
INSERT INTO stc_acc_def (acc_def_id, module_id, code, descr) VALUES (2, 1, 'UPD', 'Update a person');
INSERT INTO stc_acc_def (acc_def_id, module_id, code, descr) VALUES (3, 1, 'MRG', 'Merge persons');
INSERT INTO stc_group_acc (group_acc_id, group_id, acc_def_id, eff_date, exp_date) VALUES (1, 1, 1, DATE '2000-01-01', NULL);
INSERT INTO stc_group_acc (group_acc_id, group_id, acc_def_id, eff_date, exp_date) VALUES (2, 1, 2, DATE '2000-01-01', NULL);
INSERT INTO stc_user_acc (user_acc_id, usersl_id, acc_def_id, eff_date, exp_date) VALUES (1, 1, 3, DATE '2000-01-01', NULL);
INSERT INTO stc_user_region (user_region_id, usersl_id, region_code, region_desc) VALUES (1, 2, 'NSW', 'New South Wales');

-- Tables and columns with their required flags (BasicRuleDefinition), also the columns of the
-- active fields.
INSERT INTO ui_table (ui_table_id, ui_table_name) VALUES (1, 'ui_person');
INSERT INTO ui_table (ui_table_id, ui_table_name) VALUES (2, 'ui_local_id');
INSERT INTO ui_table_column (table_column_id, ui_table_id, column_name, required) VALUES (1, 1, 'last_name', 'Y');
INSERT INTO ui_table_column (table_column_id, ui_table_id, column_name, required) VALUES (2, 1, 'first_name', 'N');
INSERT INTO ui_table_column (table_column_id, ui_table_id, column_name, required) VALUES (3, 2, 'facility', 'Y');
INSERT INTO ui_table_column (table_column_id, ui_table_id, column_name, required) VALUES (4, 2, 'local_id', 'Y');

-- Active sets, functions and fields (ActiveLookup): the clerk registers persons at HOSPA.
INSERT INTO ui_active_set (ui_active_set_id, set_code, facility_code, set_descr, auto_assign) VALUES (1, 'REG', 'HOSPA', 'Registration', 'Y');
INSERT INTO ui_active_user_set (usersl_id, ui_active_set_id) VALUES (2, 1);
INSERT INTO ui_active_function (ui_active_function_id, ui_active_set_id, func_code, func_descr) VALUES (1, 1, 'ADD', 'Add a person');
INSERT INTO ui_active_function (ui_active_function_id, ui_active_set_id, func_code, func_descr) VALUES (2, 1, 'UPD', 'Update a person');
INSERT INTO ui_active_field (ui_active_field_id, field_name, field_label, table_column_id) VALUES (1, 'lastName', 'Last name', 1);
INSERT INTO ui_active_field (ui_active_field_id, field_name, field_label, table_column_id) VALUES (2, 'firstName', 'First name', 2);
INSERT INTO ui_active_field_cfg (ui_active_function_id, ui_active_field_id, required, default_value) VALUES (1, 1, 'Y', NULL);
INSERT INTO ui_active_field_cfg (ui_active_function_id, ui_active_field_id, required, default_value) VALUES (1, 2, 'N', 'UNKNOWN');
INSERT INTO ui_active_field_fill (ui_active_field_fill_id, ui_active_field_id, ui_active_function_id, fill_trigger, fill_value)
    VALUES (1, 1, 1, 'BABY', 'BABY OF');

-- Candidate queries: use type F (searches) and B (duplicate check) over ui_person_search_view.
-- The match columns, in sequence order, make the match record that the match engine weighs:
-- first;last;middle;dob;sex, the input layout of match configuration 1 (match1.dct). Phonetic columns are filled from their source (N NYSIIS, S Soundex).
INSERT INTO ui_cand_sql (cand_sql_id, object_type, use_type) VALUES (1, 'PSN', 'F');
INSERT INTO ui_cand_sql (cand_sql_id, object_type, use_type) VALUES (2, 'PSN', 'B');
INSERT INTO ui_cand_sql_table (sql_table_id, table_name) VALUES (1, 'ui_person_search_view');
INSERT INTO ui_cand_sql_table (sql_table_id, table_name) VALUES (2, 'ui_person_search_view');
INSERT INTO ui_cand_sql_column (sql_column_id, sql_table_id, column_name, column_type, column_length, attr_name, phonetic_source, phonetic_type)
    VALUES (1, 1, 'u_id', 'S', 15, 'u_id', NULL, NULL);
INSERT INTO ui_cand_sql_column (sql_column_id, sql_table_id, column_name, column_type, column_length, attr_name, phonetic_source, phonetic_type)
    VALUES (2, 1, 'first_name', 'S', 40, 'first_name', NULL, NULL);
INSERT INTO ui_cand_sql_column (sql_column_id, sql_table_id, column_name, column_type, column_length, attr_name, phonetic_source, phonetic_type)
    VALUES (3, 1, 'last_name', 'S', 40, 'last_name', NULL, NULL);
INSERT INTO ui_cand_sql_column (sql_column_id, sql_table_id, column_name, column_type, column_length, attr_name, phonetic_source, phonetic_type)
    VALUES (4, 1, 'middle_name', 'S', 30, 'middle_name', NULL, NULL);
INSERT INTO ui_cand_sql_column (sql_column_id, sql_table_id, column_name, column_type, column_length, attr_name, phonetic_source, phonetic_type)
    VALUES (5, 1, 'dob', 'D', 8, 'dob', NULL, NULL);
INSERT INTO ui_cand_sql_column (sql_column_id, sql_table_id, column_name, column_type, column_length, attr_name, phonetic_source, phonetic_type)
    VALUES (6, 1, 'sex', 'S', 8, 'sex', NULL, NULL);
INSERT INTO ui_cand_sql_column (sql_column_id, sql_table_id, column_name, column_type, column_length, attr_name, phonetic_source, phonetic_type)
    VALUES (7, 1, 'ssn', 'S', 16, 'ssn', NULL, NULL);
INSERT INTO ui_cand_sql_column (sql_column_id, sql_table_id, column_name, column_type, column_length, attr_name, phonetic_source, phonetic_type)
    VALUES (8, 1, 'status', 'S', 8, 'status', NULL, NULL);
INSERT INTO ui_cand_sql_column (sql_column_id, sql_table_id, column_name, column_type, column_length, attr_name, phonetic_source, phonetic_type)
    VALUES (9, 1, 'fname_phonetic_code', 'S', 8, 'fname_phonetic_code', 'first_name', 'S');
INSERT INTO ui_cand_sql_column (sql_column_id, sql_table_id, column_name, column_type, column_length, attr_name, phonetic_source, phonetic_type)
    VALUES (10, 1, 'lname_phonetic_code', 'S', 8, 'lname_phonetic_code', 'last_name', 'N');
INSERT INTO ui_cand_sql_column (sql_column_id, sql_table_id, column_name, column_type, column_length, attr_name, phonetic_source, phonetic_type)
    VALUES (11, 1, 'mname_phonetic_code', 'S', 8, 'mname_phonetic_code', 'middle_name', 'S');
INSERT INTO ui_cand_sql_column (sql_column_id, sql_table_id, column_name, column_type, column_length, attr_name, phonetic_source, phonetic_type)
    VALUES (12, 1, 'maiden_phonetic_code', 'S', 8, 'maiden_phonetic_code', 'maiden', 'N');
INSERT INTO ui_cand_sql_column (sql_column_id, sql_table_id, column_name, column_type, column_length, attr_name, phonetic_source, phonetic_type)
    VALUES (13, 1, 'mother_mn_phonetic_code', 'S', 8, 'mother_mn_phonetic_code', 'mother_mn', 'N');
INSERT INTO ui_cand_select_column (cand_sql_id, sql_column_id, sequence, match_column) VALUES (1, 1, 1, 'N');
INSERT INTO ui_cand_select_column (cand_sql_id, sql_column_id, sequence, match_column) VALUES (1, 2, 2, 'Y');
INSERT INTO ui_cand_select_column (cand_sql_id, sql_column_id, sequence, match_column) VALUES (1, 3, 3, 'Y');
INSERT INTO ui_cand_select_column (cand_sql_id, sql_column_id, sequence, match_column) VALUES (1, 4, 4, 'Y');
INSERT INTO ui_cand_select_column (cand_sql_id, sql_column_id, sequence, match_column) VALUES (1, 5, 5, 'Y');
INSERT INTO ui_cand_select_column (cand_sql_id, sql_column_id, sequence, match_column) VALUES (1, 6, 6, 'Y');
INSERT INTO ui_cand_select_column (cand_sql_id, sql_column_id, sequence, match_column) VALUES (1, 7, 7, 'N');
INSERT INTO ui_cand_select_column (cand_sql_id, sql_column_id, sequence, match_column) VALUES (1, 8, 8, 'N');
INSERT INTO ui_cand_select_column (cand_sql_id, sql_column_id, sequence, match_column) VALUES (2, 1, 1, 'N');
INSERT INTO ui_cand_select_column (cand_sql_id, sql_column_id, sequence, match_column) VALUES (2, 2, 2, 'Y');
INSERT INTO ui_cand_select_column (cand_sql_id, sql_column_id, sequence, match_column) VALUES (2, 3, 3, 'Y');
INSERT INTO ui_cand_select_column (cand_sql_id, sql_column_id, sequence, match_column) VALUES (2, 4, 4, 'Y');
INSERT INTO ui_cand_select_column (cand_sql_id, sql_column_id, sequence, match_column) VALUES (2, 5, 5, 'Y');
INSERT INTO ui_cand_select_column (cand_sql_id, sql_column_id, sequence, match_column) VALUES (2, 6, 6, 'Y');
INSERT INTO ui_cand_select_column (cand_sql_id, sql_column_id, sequence, match_column) VALUES (2, 7, 7, 'N');
INSERT INTO ui_cand_select_column (cand_sql_id, sql_column_id, sequence, match_column) VALUES (2, 8, 8, 'N');
INSERT INTO ui_cand_where_clause (where_clause_id, cand_sql_id, where_clause) VALUES (1, 1, 'lname_phonetic_code = ? and fname_phonetic_code = ?');
INSERT INTO ui_cand_where_clause (where_clause_id, cand_sql_id, where_clause) VALUES (2, 1, 'ssn = ?');
INSERT INTO ui_cand_where_clause (where_clause_id, cand_sql_id, where_clause) VALUES (3, 2, 'lname_phonetic_code = ? and fname_phonetic_code = ?');
INSERT INTO ui_cand_where_clause (where_clause_id, cand_sql_id, where_clause) VALUES (4, 2, 'ssn = ?');
INSERT INTO ui_cand_where_column (where_clause_id, sql_column_id, sequence) VALUES (1, 10, 1);
INSERT INTO ui_cand_where_column (where_clause_id, sql_column_id, sequence) VALUES (1, 9, 2);
INSERT INTO ui_cand_where_column (where_clause_id, sql_column_id, sequence) VALUES (2, 7, 1);
INSERT INTO ui_cand_where_column (where_clause_id, sql_column_id, sequence) VALUES (3, 10, 1);
INSERT INTO ui_cand_where_column (where_clause_id, sql_column_id, sequence) VALUES (3, 9, 2);
INSERT INTO ui_cand_where_column (where_clause_id, sql_column_id, sequence) VALUES (4, 7, 1);

-- Country options of AUS (CountryOptionLookup): address parsing (AS) takes the address keys of
-- match configuration 2 (matchAddressServiceId, match2.dct) and parses address lines 1 and 2.
INSERT INTO ui_misc_option (misc_option_id, country_code, control_type, option_name, value) VALUES (1, 'AUS', 'AS', 'house_number', 'HN');
INSERT INTO ui_misc_option (misc_option_id, country_code, control_type, option_name, value) VALUES (2, 'AUS', 'AS', 'street_name_phonetic', 'SP');
INSERT INTO ui_misc_option (misc_option_id, country_code, control_type, option_name, value) VALUES (3, 'AUS', 'AS', 'street_name', 'SN');
INSERT INTO ui_misc_option (misc_option_id, country_code, control_type, option_name, value) VALUES (4, 'AUS', 'AS', 'street_dir', 'SD');
INSERT INTO ui_misc_option (misc_option_id, country_code, control_type, option_name, value) VALUES (5, 'AUS', 'AS', 'street_type', 'ST');
INSERT INTO ui_misc_option (misc_option_id, country_code, control_type, option_name, value) VALUES (6, 'AUS', 'AS', 'rule_set', 'match2');
INSERT INTO ui_misc_option (misc_option_id, country_code, control_type, option_name, value) VALUES (7, 'AUS', 'AS', 'parse_address', 'Y|Y|N|N');

-- The match engine's configuration files (vticfg/ of the match engine stand-in), written by EiServer
-- into $VTICFG as file_name.file_ext (ControlRuleDAO). UI.tbl is built from ui_nickname.
INSERT INTO ui_ctrl_rule (ui_ctrl_rule_id, rule_name, root_file, read_only, in_use, create_userid, create_date)
    VALUES (1, 'NAMES', 'match1', 'Y', 'Y', 'admin', TIMESTAMP '2024-01-01 00:00:00');
INSERT INTO ui_ctrl_rule (ui_ctrl_rule_id, rule_name, root_file, read_only, in_use, create_userid, create_date)
    VALUES (2, 'ADDRESSES', 'match2', 'Y', 'Y', 'admin', TIMESTAMP '2024-01-01 00:00:00');
INSERT INTO ui_ctrl_file (ui_ctrl_file_id, ui_ctrl_rule_id, file_type, file_name, file_ext, content_date, create_date, create_userid, file_content)
    VALUES (1, 1, 'tbl', 'UI', 'tbl', TIMESTAMP '2024-01-01 00:00:00', TIMESTAMP '2024-01-01 00:00:00', 'admin', NULL);
INSERT INTO ui_ctrl_file (ui_ctrl_file_id, ui_ctrl_rule_id, file_type, file_name, file_ext, content_date, create_date, create_userid, file_content)
    VALUES (2, 1, 'dct', 'match1', 'dct', TIMESTAMP '2024-01-01 00:00:00', TIMESTAMP '2024-01-01 00:00:00', 'admin', '** Configuration 1: person names. Match key layout.
** Input record: first name;last name;middle name;date of birth (YYYYMMDD);sex
** key, type, length, source (input field, or a key above), standardisation
FN C 40 1 TEXT
LN C 40 2 TEXT
MN C 30 3 TEXT
DB C 8 4 TEXT
SX C 1 5 TEXT
FP C 8 FN SOUNDEX
LP C 8 LN NYSIIS
');
INSERT INTO ui_ctrl_file (ui_ctrl_file_id, ui_ctrl_rule_id, file_type, file_name, file_ext, content_date, create_date, create_userid, file_content)
    VALUES (3, 1, 'mat', 'match1', 'mat', TIMESTAMP '2024-01-01 00:00:00', TIMESTAMP '2024-01-01 00:00:00', 'admin', '** Configuration 1: person names. Match rules.
** WEIGHT key agreement disagreement
WEIGHT LN 400 -200
WEIGHT FN 300 -150
WEIGHT MN 100 -50
WEIGHT DB 300 -200
WEIGHT SX 100 -100
** BLOCK keys: one search pass over the reference file
BLOCK LP
BLOCK FP DB
** CUTOFF weight from which a candidate is a match
CUTOFF 700
');
INSERT INTO ui_ctrl_file (ui_ctrl_file_id, ui_ctrl_rule_id, file_type, file_name, file_ext, content_date, create_date, create_userid, file_content)
    VALUES (4, 1, 'ref', 'match1', 'ref', TIMESTAMP '2024-01-01 00:00:00', TIMESTAMP '2024-01-01 00:00:00', 'admin', '** Configuration 1: person names. Reference records, input layout of match1.dct.
John;Smith;Paul;19700101;M
Jon;Smyth;;19700101;M
Joan;Smith;;19750315;F
Mary;Jones;Ann;19820704;F
Peter;Brown;;19601120;M
');
INSERT INTO ui_ctrl_file (ui_ctrl_file_id, ui_ctrl_rule_id, file_type, file_name, file_ext, content_date, create_date, create_userid, file_content)
    VALUES (5, 2, 'dct', 'match2', 'dct', TIMESTAMP '2024-01-01 00:00:00', TIMESTAMP '2024-01-01 00:00:00', 'admin', '** Configuration 2: addresses. Match key layout.
** Input record: the address lines as one text, e.g. 12 North Main Street
** key, type, length, source (input field, or a key above), standardisation
HN C 10 1 HOUSE
SD C 5 1 DIR
SN C 40 1 STREET
ST C 5 1 TYPE
SP C 8 SN NYSIIS
');
INSERT INTO ui_ctrl_file (ui_ctrl_file_id, ui_ctrl_rule_id, file_type, file_name, file_ext, content_date, create_date, create_userid, file_content)
    VALUES (6, 2, 'mat', 'match2', 'mat', TIMESTAMP '2024-01-01 00:00:00', TIMESTAMP '2024-01-01 00:00:00', 'admin', '** Configuration 2: addresses. Match rules.
** WEIGHT key agreement disagreement
WEIGHT SN 400 -200
WEIGHT HN 300 -150
WEIGHT ST 100 -50
WEIGHT SD 100 -50
** BLOCK keys: one search pass over the reference file
BLOCK SP
** CUTOFF weight from which a candidate is a match
CUTOFF 600
');
INSERT INTO ui_ctrl_file (ui_ctrl_file_id, ui_ctrl_rule_id, file_type, file_name, file_ext, content_date, create_date, create_userid, file_content)
    VALUES (7, 2, 'ref', 'match2', 'ref', TIMESTAMP '2024-01-01 00:00:00', TIMESTAMP '2024-01-01 00:00:00', 'admin', '** Configuration 2: addresses. Reference records, input layout of match2.dct.
12 North Main Street
14 Main St
7 Church Road
');

-- users outside their dates who are still members of CLERKS (SecurityLookup refuses them).
INSERT INTO stc_user (usersl_id, user_id, last_name, first_name, user_desc, admin, eff_date, exp_date, change_pass, login_attempts)
    VALUES (4, 'newhire', 'NEW', 'DAVID', 'Clerk from 2099', 'N', DATE '2099-01-01', NULL, 'N', 0);
INSERT INTO stc_user_group (usergp_id, group_id, usersl_id, eff_date, exp_date) VALUES (2, 1, 3, DATE '2000-01-01', NULL);
INSERT INTO stc_user_group (usergp_id, group_id, usersl_id, eff_date, exp_date) VALUES (3, 1, 4, DATE '2000-01-01', NULL);
