/*
 * Caches security data and answers whether a user may use a module access code in the EI
 * application, alongside read-only queries for users, groups, modules and regions. A single
 * instance per server comes from getInstance through SingletonRegistry. Its constructor loads all
 * access definitions, keyed by module and access code, and all groups with their grants, once.
 * hasAccess loads users on demand into a cache capped at MAXUSER, resolves the code pair to an
 * access definition id, then checks direct user grants before each valid group membership. The
 * other public methods open a connection per call, run one query and return an Enumeration over a
 * new Vector, empty when nothing matches.
 */
package com.cyvonor.eIndex.active.security;

import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.EnumValueClass;
import com.cyvonor.eIndex.active.core.GenericDAO;
import com.cyvonor.eIndex.active.core.PredefinedStatement;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

/**
*	Build user access hash table
*/
public class SecurityLookup
{
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Sample Vendor Inc.  All Rights Reserved.\n$Id: SecurityLookup.java,v 1.2 2002/08/19 23:16:28 jdoe Exp $";

	/**
	 * Maps the user_id string to a User holding its direct grants and group memberships; filled
	 * only by loadUserInfo and trimmed by hasAccess under the linkList lock.
	 */
	private Hashtable	hashUser;
	/**
	 * Maps group id (Long) to a Group holding its GroupAccess rows by access definition id; built
	 * once in the constructor, so groups added to the tables later are absent.
	 */
	private Hashtable	hashGroup;
	/**
	 * Keyed by the list of module code and access code.
	 */
	private Hashtable	hashAccDef;
	/**
	 * Supplies connections, the database timestamp and the singleton registry.
	 */
	private EiServer eiServer;
	/**
	 * Cached user ids in recency order, most recent first; it is also the lock object guarding
	 * hashUser, userCount and itself in hasAccess.
	 */
	private LinkedList linkList;

	/**
	 * Upper bound on cached users before hasAccess starts evicting.
	 */
	private final int MAXUSER = 50;
	/**
	 * Counts database loads of users and is never decremented, so once past MAXUSER every further
	 * load evicts one entry and the cache stays at 50.
	 */
	private int userCount;

	/**
	 * Reads every access definition of modules in the application with code EI; the seventh column
	 * is the module code that loadAccDef pairs with the access code.
	 */
	static final PredefinedStatement LOAD_ACC_DEF = new PredefinedStatement(
		"Select ad.acc_def_id, ad.module_id, ad.code, ad.descr, " +
		"ad.create_date, ad.create_userid, m.code " +
		"FROM stc_acc_def ad, stc_module m, stc_appl ap " +
		"WHERE ad.module_id = m.module_id " +
		"AND m.appl_id = ap.appl_id " +
		"AND ap.code = 'EI'"
    );

	/**
	 * Binds one stc_user row by login id; loadUserInfo uses only the first bound element.
	 */
	static final PredefinedStatement LOAD_USER = new PredefinedStatement(
        "SELECT usersl_id, user_id, last_name, first_name, middle_initial, " +
        "user_desc, email_address, admin, eff_date, exp_date, change_pass, login_attempts, " +
        "create_date, create_userid FROM stc_user where user_id = ? "
    );

	/**
	 * Direct grants for one internal usersl_id, with no date filter; validity is checked later in
	 * hasAccess.
	 */
	static final PredefinedStatement LOAD_USER_ACCESS = new PredefinedStatement(
        "SELECT user_acc_id, usersl_id, acc_def_id, eff_date, exp_date, " +
        "create_date, create_userid from stc_user_acc where usersl_id = ?"
    );

	/**
	 * Grants for one group, run once per group by loadGroupInfo.
	 */
	static final PredefinedStatement LOAD_GROUP_ACCESS = new PredefinedStatement(
        "SELECT group_acc_id, group_id, acc_def_id, eff_date, exp_date, " +
        "create_date, create_userid from stc_group_acc where group_id = ?"
    );

	/**
	 * Group memberships of one user, with no date filter.
	 */
	static final PredefinedStatement LOAD_USER_GROUP = new PredefinedStatement(
        "SELECT usergp_id, group_id, usersl_id, eff_date, exp_date, " +
        "create_date, create_userid from stc_user_group where usersl_id = ?"
    );

	/**
	 * Distinct modules in which the group has at least one grant, whatever its dates.
	 */
	static final PredefinedStatement GROUP_MODULE_SELECT = new PredefinedStatement(
		"SELECT DISTINCT m.module_id, m.appl_id, m.code, m.descr, " +
		"m.read_only, m.create_date, m.create_userid " +
		"FROM stc_acc_def ad, stc_group_acc ga, stc_module m " +
		"WHERE ga.acc_def_id = ad.acc_def_id and m.module_id = ad.module_id " +
		"and ga.group_id = ? "
	);

	/**
	 * Same as the group query but through the user's direct grants.
	 */
	static final PredefinedStatement USER_MODULE_SELECT = new PredefinedStatement(
		"SELECT DISTINCT m.module_id, m.appl_id, m.code, m.descr, " +
		"m.read_only, m.create_date, m.create_userid " +
		"FROM stc_acc_def ad, stc_user_acc ua, stc_module m " +
		"WHERE ua.acc_def_id = ad.acc_def_id and m.module_id = ad.module_id " +
		"and ua.usersl_id = ? "
	);

	/**
	 * Columns are read by position in getGroupModuleAccess, so the select order must stay in step
	 * with that method.
	 */
	static final PredefinedStatement GROUP_MODULE_ACCESS_SELECT = new PredefinedStatement(
		"SELECT ga.group_acc_id, ga.group_id, ga.acc_def_id, ga.eff_date, " +
		"ga.exp_date, ga.create_date, ga.create_userid, " +
		"ad.code, ad.descr " +
		"FROM stc_acc_def ad, stc_group_acc ga " +
		"WHERE ga.acc_def_id = ad.acc_def_id and ga.group_id = ? AND ad.module_id = ? "
	);

	/**
	 * Columns are read by position in getUserModuleAccess, so the select order must stay in step
	 * with that method.
	 */
	static final PredefinedStatement USER_MODULE_ACCESS_SELECT = new PredefinedStatement(
		"SELECT ua.user_acc_id, ua.usersl_id, ua.acc_def_id, ua.eff_date, " +
		"ua.exp_date, ua.create_date, ua.create_userid, " +
		"ad.code, ad.descr " +
		"FROM stc_acc_def ad, stc_user_acc ua " +
		"WHERE ua.acc_def_id = ad.acc_def_id AND ua.usersl_id = ? AND ad.module_id = ? "
	);

	static final PredefinedStatement MODULE_ACCESS_SELECT = new PredefinedStatement(
		"SELECT acc_def_id, module_id, code, descr, create_date, create_userid " +
		"FROM stc_acc_def WHERE module_id = ? "
	);

	/**
	 * Columns 8 and 9 carry the group name and description that getUserGroup attaches to each
	 * membership.
	 */
	static final PredefinedStatement USER_GROUP_SELECT = new PredefinedStatement(
		"SELECT ug.usergp_id, ug.group_id, ug.usersl_id, ug.eff_date, " +
		"ug.exp_date, ug.create_date, ug.create_userid, " +
		"g.group_name, g.group_desc " +
		"FROM stc_group g, stc_user_group ug WHERE ug.group_id = g.group_id " +
		"AND ug.usersl_id = ? "
	);

	/**
	 * Columns 8 to 11 carry the user fields that getGroupUser attaches to each membership.
	 */
	static final PredefinedStatement GROUP_USER_SELECT = new PredefinedStatement(
		"SELECT ug.usergp_id, ug.group_id, ug.usersl_id, ug.eff_date, " +
		"ug.exp_date, ug.create_date, ug.create_userid, " +
		"u.user_id, u.last_name, u.first_name, u.middle_initial " +
		"FROM stc_user u, stc_user_group ug WHERE ug.usersl_id = u.usersl_id " +
		"AND ug.group_id  = ? "
	);

	/**
	 * Maps a login id to its internal usersl_id.
	 */
	static final PredefinedStatement USERSL_ID_SELECT = new PredefinedStatement(
		"SELECT usersl_id from stc_user where user_id = ? "
	);

	/**
	 * Finds the access definition id for a module code and access code within the EI application.
	 */
	static final PredefinedStatement ACC_DEF_ID_SELECT = new PredefinedStatement(
		"SELECT ad.acc_def_id from stc_acc_def ad, stc_module m, stc_appl ap " +
		"WHERE ap.code = 'EI' and ap.appl_id = m.appl_id and m.code = ? " +
		"and m.module_id = ad.module_id and ad.code = ? "
	);

	/**
	 * Counts group grants reaching a user for one access definition where both the membership and
	 * the grant are in effect: effective on or before the bound time and expiring after it or
	 * never. Each date bound has its own parameter, so a caller sets all four.
	 */
	static final PredefinedStatement GROUP_ACC_SELECT = new PredefinedStatement(
		"SELECT count(*) from stc_group_acc ga, stc_user_group ug, stc_group g " +
		"WHERE ug.usersl_id = ? and ga.acc_def_id = ? and ga.group_id = ug.group_id " +
		"and ug.group_id = g.group_id " +
		"and ug.eff_date <= ? and (ug.exp_date is null or ug.exp_date > ?) " +
		"and ga.eff_date <= ? and (ga.exp_date is null or ga.exp_date > ?) "
	);

	/**
	 * Same validity window as the group count, applied to direct grants only, with two date
	 * parameters.
	 */
	static final PredefinedStatement USER_ACC_SELECT = new PredefinedStatement(
		"SELECT count(*) from stc_user_acc WHERE usersl_id = ? and acc_def_id = ? " +
		"and eff_date <= ? and (exp_date is null or exp_date > ?) "
	);

	/**
	 * Region codes under the REGION header that are not yet assigned to the user.
	 */
	static final PredefinedStatement AVAILABLE_REGION_SELECT = new PredefinedStatement(
		"SELECT d.code, d.descr FROM stc_common_detail d, stc_common_header h " +
		"WHERE h.common_header_id = d.common_header_id AND h.code = 'REGION' " +
		"AND d.code NOT IN (SELECT region_code FROM stc_user_region WHERE usersl_id = ? )"
	);

	/**
	 * The user's assigned regions joined with their REGION descriptions.
	 */
	static final PredefinedStatement USER_REGION_SELECT = new PredefinedStatement(
		"SELECT ur.user_region_id, ur.usersl_id, ur.region_code, ur.create_date, " +
		"ur.create_userid, d.descr FROM stc_common_detail d, stc_common_header h, " +
		"stc_user_region ur WHERE h.common_header_id = d.common_header_id " +
		"AND d.code = ur.region_code AND h.code = 'REGION' AND ur.usersl_id = ? "
	);

	/**
	 * Every code under the REGION header.
	 */
	static final PredefinedStatement ALL_REGION_SELECT = new PredefinedStatement(
		"SELECT d.code, d.descr FROM stc_common_detail d, stc_common_header h " +
		"WHERE h.common_header_id = d.common_header_id AND h.code = 'REGION' "
	);


    /**
     * Private so instances come only through getInstance; runs both bulk loads on one connection,
     * and neither is repeated later, so hasAccess sees access definitions and groups as they stood
     * at construction.
     */
    private SecurityLookup(EiServer eiServer) throws SQLException, EiException {

		// hashtable has synchronized amongst all its read and write transaction
		this.eiServer = eiServer;
        hashUser = new Hashtable();
		hashGroup = new Hashtable();
		hashAccDef = new Hashtable();
		userCount = 0;
		linkList = new LinkedList();

		EiConnection con = eiServer.getConnection();
		GenericDAO dao = GenericDAO.getInstance(eiServer);
		loadAccDef(con, dao);
		loadGroupInfo(con, dao);
		con.close();
	}

	/**
	 * Static synchronization makes the lookup and registration one step, so concurrent first
	 * callers share the same registered object; construction runs inside the lock, so the first
	 * caller bears the bulk loads.
	 */
	public static synchronized SecurityLookup getInstance(EiServer eiServer)
		throws SQLException, EiException {

		SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);
		SecurityLookup obj = (SecurityLookup) sr.getSingletonObject(
			EnumSingleton.SECURITY_LOOKUP);
		if (obj == null) {
			obj = new SecurityLookup(eiServer);
			sr.registerSingletonObject(EnumSingleton.SECURITY_LOOKUP, obj);
		}
		return obj;
	}

	/**
	 * A null result from the DAO counts as no definitions and leaves hashAccDef empty, in which
	 * case every hasAccess call ends in DataNotFound. A later row with the same code pair replaces
	 * an earlier one.
	 */
	void loadAccDef(EiConnection con, GenericDAO dao) throws SQLException, EiException {
		PreparedStatement ps = con.prepareStatement(LOAD_ACC_DEF);
		ResultSet rs = ps.executeQuery();
		Vector v = dao.bindAllObjects(con, rs, EnumValueClass.ACCESS_DEFINITION, true);
		if (v == null) {
			rs.close();
            return;
		}
		for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
			AccessDefinition ad = (AccessDefinition)e.nextElement();
			String moduleCode = ad.getModuleCode();
			String accessCode = ad.getAccessCode();
			// The key is the pair of codes, so "AB","C" and "A","BC" stay apart. hasAccess must
			// build its lookup key the same way.
			hashAccDef.put(Arrays.asList(moduleCode, accessCode), ad);
		}
		rs.close();
	}

	/**
	 * Runs one grant query per group and registers each group even when it has no grants, so
	 * members of such a group get false from hasAccess rather than DataNotFound. The caller owns
	 * and closes the connection.
	 */
	void loadGroupInfo(EiConnection con, GenericDAO dao) throws SQLException, EiException {
		Vector v = dao.selectAll(con, EnumValueClass.GROUP);
		// no group is found, return
		if (v == null) return;

		for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
			Group group = (Group)e.nextElement();
			Long groupId = group.getGroupId();

			PreparedStatement ps = con.prepareStatement(LOAD_GROUP_ACCESS);
			ps.setLong(1, groupId.longValue());
			ResultSet rs = ps.executeQuery();
			Vector vAcc = dao.bindAllObjects(con, rs, EnumValueClass.GROUP_ACCESS, true);
			if (vAcc != null) {
				for (Enumeration eAcc = vAcc.elements(); eAcc.hasMoreElements(); ) {
					GroupAccess ga = (GroupAccess)eAcc.nextElement();
					Long accDefId = ga.getAccessDefinitionId();
					group.putGroupAccess(accDefId, ga);
				}
			}
			rs.close();
			hashGroup.put(groupId, group);
		}
	}

	/**
	 * The caller supplies and closes the connection. A null bind result throws DataNotFound; an
	 * empty vector caches nothing, which hasAccess detects by reading hashUser afterwards.
	 */
	void loadUserInfo(EiConnection con, GenericDAO dao, String userId) throws SQLException, EiException {
		PreparedStatement ps = con.prepareStatement(LOAD_USER);
		ps.setString(1, userId);
		ResultSet rs = ps.executeQuery();
		Vector v = dao.bindAllObjects(con, rs, EnumValueClass.USER, true);
		if (v == null) {
			rs.close();
            throw new EiException.DataNotFound("User "+userId+" is not found.");
		}

		// only one user
		Enumeration e = v.elements();
		if (e.hasMoreElements()) {
			User user = (User)e.nextElement();
			Long userslId = user.getUserslId();

			// check user access
			PreparedStatement psAcc = con.prepareStatement(LOAD_USER_ACCESS);
			psAcc.setLong(1, userslId.longValue());
			ResultSet rsAcc = psAcc.executeQuery();
			Vector vAcc = dao.bindAllObjects(con, rsAcc, EnumValueClass.USER_ACCESS, true);
			if (vAcc != null) {
				for (Enumeration eAcc = vAcc.elements(); eAcc.hasMoreElements(); ) {
					UserAccess ua = (UserAccess)eAcc.nextElement();
					Long accDefId = ua.getAccessDefinitionId();
					user.putUserAccess(accDefId, ua);
				}
			}
			rsAcc.close();

			// check user group
			PreparedStatement psUserGroup = con.prepareStatement(LOAD_USER_GROUP);
			psUserGroup.setLong(1, userslId.longValue());
			ResultSet rsUserGroup = psUserGroup.executeQuery();
			Vector vGroup = dao.bindAllObjects(con, rsUserGroup, EnumValueClass.USER_GROUP, true);
			if (vGroup != null) {
				for (Enumeration eGroup = vGroup.elements(); eGroup.hasMoreElements(); ) {
					UserGroup ug = (UserGroup)eGroup.nextElement();
					user.addUserGroupVector(ug);
					ug.getGroupId();
				}
			}
			rsUserGroup.close();
			// The user is cached here, before hasAccess counts and evicts, so the new id is not
			// yet in linkList and cannot be the one evicted.
			hashUser.put(userId, user);
		}
		rs.close();
	}

	/**
	 * Returns true when a grant for the module and access code is valid at database time, either
	 * directly or through a valid membership whose group grant is valid; false when the user
	 * record is not valid. Throws InvalidParameter for null or empty arguments and DataNotFound
	 * for an unknown user, an unknown code pair or a membership in a group not loaded.
	 */
	public boolean hasAccess(String userId, String moduleCode, String accessCode)
		throws SQLException, EiException {

		// check for bad parameters
		if (userId == null || userId.equals("")) {
			throw new EiException.InvalidParameter(
				"Invalid parameter, user ID cannot be null or empty."
			);
		}

		if (moduleCode == null || moduleCode.equals("")) {
			throw new EiException.InvalidParameter(
				"Invalid parameter, module cannot be null or empty."
			);
		}

		if (accessCode == null || accessCode.equals("")) {
			throw new EiException.InvalidParameter(
				"Invalid parameter, access cannot be null or empty."
			);
		}
		// Database time gives every validity check in this call the same instant, on the same
		// clock as the stored dates.
		Timestamp today = eiServer.getDbTimestamp();

		// search user access
        User user;
        // Lookup, load and recency update happen under one lock, so two threads cannot load the
        // same user twice or change the LinkedList at the same time; other callers wait while a
        // load runs.
        synchronized (linkList) {
        user = (User)hashUser.get(userId);
		if (user == null) { // get from database, insert into hashtable
			EiConnection con = eiServer.getConnection();
			GenericDAO dao = GenericDAO.getInstance(eiServer);
			try {
				loadUserInfo(con, dao, userId);
			} finally {
				// The connection is closed even when the load throws.
				con.close();
			}
            // loadUserInfo returns nothing, so the cache is read again; null here means the query
            // bound an empty result.
            user = (User)hashUser.get(userId);
            if (user == null) {
                throw new EiException.DataNotFound("User ID is not found.");
            }
            // Example: with 50 users cached, the 51st load makes userCount 51, removes the least
            // recent id from both hashUser and linkList, then the new id goes to the front,
            // leaving 50.
            ++userCount;
            if (userCount > MAXUSER) {
                // Every hit moves its id to the front, so the last element is the least recently
                // used.
                String id = (String)linkList.getLast();
                hashUser.remove(id);
                linkList.remove(id);
            }

		}
        else {
            // On a hit the id is removed and re-added at the front, a linear scan over at most 50
            // entries.
            linkList.remove(userId);
        }
        linkList.addFirst(userId);
        }

        // User expiry is checked first, so an expired user gets false even with valid grants.
        if (!user.isValidAsOf(today)) {
            return false;
        }			// terminate because user id is expired.


		// The key must be a two-element list built as in loadAccDef; List equality compares
		// element by element, so a fresh list finds the stored entry.
		AccessDefinition ad =
			(AccessDefinition)hashAccDef.get(Arrays.asList(moduleCode, accessCode));
		// An unknown pair throws instead of returning false, so callers can tell a wrong code from
		// a denied one.
		if (ad == null) {
			throw new EiException.DataNotFound("Module code and access code are not found.");
		}
		Long accDefId = ad.getAccessDefinitionId();

		// A direct grant that exists but is not valid today does not deny access; the group grants
		// are still checked.
		UserAccess ua = user.getUserAccess(accDefId);
		if (ua != null) {
			if (ua.isValidAsOf(today)) return true;
		}


		// Memberships are checked in stored order and the first valid group grant returns true;
		// lapsed memberships are skipped without consulting their group.
		for (Enumeration e = user.getUserGroupEnumeration(); e.hasMoreElements(); ) {
			UserGroup ug = (UserGroup)e.nextElement();
			if (ug.isValidAsOf(today)) { // check group expiration
				Long groupId = ug.getGroupId();
				Group g = (Group)hashGroup.get(groupId);
				// Membership ids come from the user's cached rows while hashGroup reflects
				// construction time, so a group created later leads here.
				if (g == null) { // user belongs to group, but group not found
					throw new EiException.DataNotFound(
						"User ID "+userId+" belongs to group ID "+groupId+
						" but group information is not found."
					);
				}
				GroupAccess ga = g.getGroupAccess(accDefId);
				if (ga != null) { // group has access, check expiration
					if (ga.isValidAsOf(today)) return true;
				}
			}
		}
		// Reached when neither a direct grant nor any group grant is valid today.
		return false;
	}

    // return as Vector of User
	public Enumeration getAllUsers() throws SQLException, EiException {
		// get the user from db
		EiConnection con = eiServer.getConnection();
		// A null result becomes an empty Vector so callers always get an Enumeration; the
		// connection can be closed before returning because the rows are already in memory.
		GenericDAO dao = GenericDAO.getInstance(eiServer);
		Vector v = dao.selectAll(con, EnumValueClass.USER);
		if (v == null) v = new Vector();
		con.close();
		return v.elements();
	}

    // return as Vector of Group
	public Enumeration getAllGroups() throws SQLException, EiException {
		// get the group from db
		EiConnection con = eiServer.getConnection();
		// Same shape as getAllUsers, for groups, with null turned into an empty result.
		GenericDAO dao = GenericDAO.getInstance(eiServer);
		Vector v = dao.selectAll(con, EnumValueClass.GROUP);
		if (v == null) v = new Vector();
		con.close();
		return v.elements();
	}

	// return as Vector of Module
	public Enumeration getGroupModule(long groupId)
		throws SQLException, EiException {

		// Ids must be positive; zero or negative fails before any connection is opened.
		if (groupId <= 0) {
			throw new EiException.InvalidParameter("Invalid parameter, group ID must be "+
				"greater than 0 to call getGroupModule function.");
		}
		EiConnection con = eiServer.getConnection();
		GenericDAO dao = GenericDAO.getInstance(eiServer);
		PreparedStatement ps = con.prepareStatement(GROUP_MODULE_SELECT);
		ps.setLong(1, groupId);
		ResultSet rs = ps.executeQuery();

		// Bound as Module objects; the query's DISTINCT keeps a module with several grants from
		// appearing twice.
		Vector v = dao.bindAllObjects(con, rs, EnumValueClass.MODULE, true);
		if (v == null) v = new Vector();
		rs.close();
		con.close();
		return v.elements();
	}

	// return as Vector of Module
	public Enumeration getUserModule(long userslId)
		throws SQLException, EiException {

		// Ids must be positive; zero or negative fails before any connection is opened.
		if (userslId <= 0) {
			throw new EiException.InvalidParameter("Invalid parameter, group ID must be "+
				"greater than 0 to call getUserModule function.");
		}
		EiConnection con = eiServer.getConnection();
		GenericDAO dao = GenericDAO.getInstance(eiServer);
		PreparedStatement ps = con.prepareStatement(USER_MODULE_SELECT);
		ps.setLong(1, userslId);
		ResultSet rs = ps.executeQuery();

		// Bound as Module objects, one per distinct module reached through direct grants.
		Vector v = dao.bindAllObjects(con, rs, EnumValueClass.MODULE, true);
		if (v == null) v = new Vector();
		rs.close();
		con.close();
		return v.elements();
	}

	// return as Vector of GroupAccess
	public Enumeration getGroupModuleAccess(long groupId, long moduleId)
		throws SQLException, EiException {

		// Both ids are checked before a connection is opened; each must be above zero.
		if (groupId <= 0) {
			throw new EiException.InvalidParameter("Invalid parameter, group ID must be "+
				"greater than 0 to call getGroupModuleAccess function.");
		}

		if (moduleId <= 0) {
			throw new EiException.InvalidParameter("Invalid parameter, module ID must be "+
				"greater than 0 to call getGroupModuleAccess function.");
		}

		EiConnection con = eiServer.getConnection();
		PreparedStatement ps = con.prepareStatement(GROUP_MODULE_ACCESS_SELECT);
		ps.setLong(1, groupId);
		ps.setLong(2, moduleId);
		// Rows are built by hand because each one carries the joined access code and description,
		// attached as a light AccessDefinition.
		ResultSet rs = ps.executeQuery();
		Vector v = new Vector();

		while (rs.next()) {
			long groupAccId = rs.getLong(1);
			long accDefId = rs.getLong(3);
			Timestamp effDate = rs.getTimestamp(4);
			Timestamp expDate = rs.getTimestamp(5);
			Timestamp createDate = rs.getTimestamp(6);
			String createUserId = rs.getString(7);
			String accCode = rs.getString(8);
			String accDescr = rs.getString(9);
			// The group id comes from the argument rather than column 2, which the WHERE clause
			// makes equal.
			GroupAccess ga = new GroupAccess(new Long(groupId), new Long(accDefId), effDate, expDate,
				createDate, createUserId);
			ga.setGroupAccessId(new Long(groupAccId));
			ga.setAccessDefinition(new AccessDefinition(accCode, accDescr));
			v.addElement(ga);
		}
		rs.close();
		con.close();
		return v.elements();
	}

	// return as Vector of UserAccess
	public Enumeration getUserModuleAccess(long userslId, long moduleId)
		throws SQLException, EiException {

		// Both ids are checked before a connection is opened; each must be above zero.
		if (userslId <= 0) {
			throw new EiException.InvalidParameter("Invalid parameter, usersl ID must be "+
				"greater than 0 to call getUserModuleAccess function.");
		}

		if (moduleId <= 0) {
			throw new EiException.InvalidParameter("Invalid parameter, module ID must be "+
				"greater than 0 to call getUserModuleAccess function.");
		}

		EiConnection con = eiServer.getConnection();
		PreparedStatement ps = con.prepareStatement(USER_MODULE_ACCESS_SELECT);
		ps.setLong(1, userslId);
		ps.setLong(2, moduleId);
		// Rows are built by hand so the joined access code and description can be attached to each
		// UserAccess.
		ResultSet rs = ps.executeQuery();
		Vector v = new Vector();

		while (rs.next()) {
			long userAccId = rs.getLong(1);
			long accDefId = rs.getLong(3);
			Timestamp effDate = rs.getTimestamp(4);
			Timestamp expDate = rs.getTimestamp(5);
			Timestamp createDate = rs.getTimestamp(6);
			String createUserId = rs.getString(7);
			String accCode = rs.getString(8);
			String accDescr = rs.getString(9);
			// The usersl id comes from the argument rather than column 2, which the WHERE clause
			// makes equal.
			UserAccess ua = new UserAccess(new Long(userslId), new Long(accDefId), effDate, expDate,
				createDate, createUserId);
			ua.setUserAccessId(new Long(userAccId));
			ua.setAccessDefinition(new AccessDefinition(accCode, accDescr));
			v.addElement(ua);
		}
		rs.close();
		con.close();
		return v.elements();
	}

	// return a Vector of UserGroup
	public Enumeration getUserGroup(long userslId)
		throws SQLException, EiException {

		// The id must be above zero before a connection is opened.
		if (userslId <= 0) {
			throw new EiException.InvalidParameter("Invalid parameter, usersl ID must be "+
				"greater than 0 to call getUserGroup function.");
		}

		EiConnection con = eiServer.getConnection();
		PreparedStatement ps = con.prepareStatement(USER_GROUP_SELECT);
		ps.setLong(1, userslId);
		ResultSet rs = ps.executeQuery();

		Vector v = new Vector();
		// Column 3 is not read since the argument already gives the usersl id; the joined group
		// name and description are attached as a Group.
		while (rs.next()) {
			long userGpId = rs.getLong(1);
			long groupId = rs.getLong(2);
			Timestamp effDate = rs.getTimestamp(4);
			Timestamp expDate = rs.getTimestamp(5);
			Timestamp createDate = rs.getTimestamp(6);
			String createUserId = rs.getString(7);
			String groupName = rs.getString(8);
			String groupDesc = rs.getString(9);
			UserGroup ug = new UserGroup(new Long(groupId), new Long(userslId), effDate, expDate,
				createDate, createUserId);
			ug.setUserGroupId(new Long(userGpId));
			ug.setGroup(new Group(groupName, groupDesc));
			v.addElement(ug);
		}
		rs.close();
		con.close();
		return v.elements();
	}

	// return a Vector of UserGroup
	public Enumeration getGroupUser(long groupId)
		throws SQLException, EiException {

		// The id must be above zero before a connection is opened.
		if (groupId <= 0) {
			throw new EiException.InvalidParameter("Invalid parameter, group ID must be "+
				"greater than 0 to call getGroupUser function.");
		}

		EiConnection con = eiServer.getConnection();
		PreparedStatement ps = con.prepareStatement(GROUP_USER_SELECT);
		ps.setLong(1, groupId);
		ResultSet rs = ps.executeQuery();

		Vector v = new Vector();
		// Column 2 is not read since the argument gives the group id; the joined user id and name
		// fields are attached as a User.
		while (rs.next()) {
			long userGpId = rs.getLong(1);
			long userslId = rs.getLong(3);
			Timestamp effDate = rs.getTimestamp(4);
			Timestamp expDate = rs.getTimestamp(5);
			Timestamp createDate = rs.getTimestamp(6);
			String createUserId = rs.getString(7);
			String userId = rs.getString(8);
			String lastName = rs.getString(9);
			String firstName = rs.getString(10);
			String middleInitial = rs.getString(11);
			UserGroup ug = new UserGroup(new Long(groupId), new Long(userslId), effDate, expDate,
				createDate, createUserId);
			ug.setUserGroupId(new Long(userGpId));
			ug.setUser(new User(userId, lastName, firstName, middleInitial));
			v.addElement(ug);
		}
		rs.close();
		con.close();
		return v.elements();
	}

	// return a Vector of Region
	public Enumeration getAllRegions() throws SQLException {
		// Takes no argument to check, so only SQLException can arise; returns every REGION code as
		// a Region.
		EiConnection con = eiServer.getConnection();
		PreparedStatement ps = con.prepareStatement(ALL_REGION_SELECT);
		ResultSet rs = ps.executeQuery();
		Vector v = new Vector();

		while (rs.next()) {
			String regionCode = rs.getString(1);
			String regionDesc = rs.getString(2);
			Region r = new Region(regionCode, regionDesc);
			v.addElement(r);
		}
		rs.close();
		con.close();
		return v.elements();
	}

	// return a Vector of Region
	public Enumeration getAvailableRegion(long userslId)
		throws SQLException, EiException {

		// The id must be above zero before a connection is opened.
		if (userslId <= 0) {
			throw new EiException.InvalidParameter("Invalid parameter, usersl ID must be "+
				"greater than 0 to call getAvailableRegion function.");
		}

		EiConnection con = eiServer.getConnection();
		PreparedStatement ps = con.prepareStatement(AVAILABLE_REGION_SELECT);
		ps.setLong(1, userslId);
		ResultSet rs = ps.executeQuery();
		Vector v = new Vector();

		// Each row is a region the user does not hold yet, because of the NOT IN subquery.
		while (rs.next()) {
			String regionCode = rs.getString(1);
			String regionDesc = rs.getString(2);
			Region r = new Region(regionCode, regionDesc);
			v.addElement(r);
		}
		rs.close();
		con.close();
		return v.elements();
	}

	// return a Vector of UserRegion
	public Enumeration getUserRegion(long userslId)
		throws SQLException, EiException {

		// The id must be above zero before a connection is opened.
		if (userslId <= 0) {
			throw new EiException.InvalidParameter("Invalid parameter, usersl ID must be "+
				"greater than 0 to call getUserRegion function.");
		}
		GenericDAO dao = GenericDAO.getInstance(eiServer);
		EiConnection con = eiServer.getConnection();
		PreparedStatement ps = con.prepareStatement(USER_REGION_SELECT);
		ps.setLong(1, userslId);
		ResultSet rs = ps.executeQuery();
		// Unlike the other region lists, rows are bound through the DAO as UserRegion, and a null
		// result becomes an empty Vector.
		Vector v = dao.bindAllObjects(con, rs, EnumValueClass.USER_REGION, true);
		if (v == null) v = new Vector();
		rs.close();
		con.close();
		return v.elements();
	}
}
