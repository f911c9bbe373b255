package com.evnevo.edu.utils;

import com.evnevo.edu.module.bean.RoleBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Login state as the start path and the screens read it: a stored RoleBean is the login, its
 * user type says student (3) or education bureau (1), setters only write while logged in, and
 * the per-user cache keys follow whoever is logged in. Runs with App from the manifest, whose
 * onCreate opens the LiteOrm database JDBUtils stores in.
 */
@RunWith(RobolectricTestRunner.class)
public class RoleLoginStateTest {

    @Before
    public void startLoggedOut() {
        JDBUtils.clear();
    }

    private static void login(String userId, int userType) {
        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID(userId);
        user.setUserType(userType);
        user.setEmpName("张三");
        RoleBean role = new RoleBean();
        role.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), role);
    }

    @Test
    public void nothingStoredIsLoggedOutAndSettersRefuse() {
        assertFalse(RoleUtils.isLogged());
        assertNull(RoleUtils.getUser());
        assertEquals("", RoleUtils.getUserId());
        assertEquals("", RoleUtils.getUserType());
        assertFalse(RoleUtils.isStudentAccount());
        assertFalse(RoleUtils.isEducationBureau());
        assertFalse(RoleUtils.setEmpName("李四"));
        assertFalse(RoleUtils.isLogged());
    }

    @Test
    public void storedRoleIsTheLoginAndItsUserTypeTheRole() {
        login("42", 3);
        assertTrue(RoleUtils.isLogged());
        assertEquals("42", RoleUtils.getUserId());
        assertEquals("3", RoleUtils.getUserType());
        assertTrue(RoleUtils.isStudentAccount());
        assertFalse(RoleUtils.isEducationBureau());

        login("7", 1);
        assertTrue(RoleUtils.isEducationBureau());
        assertFalse(RoleUtils.isStudentAccount());

        // A setter writes through to the stored role, so the next read sees it.
        assertTrue(RoleUtils.setEmpName("李四"));
        assertEquals("李四", RoleUtils.getEmpName());

        // Clearing the cache is logging out.
        JDBUtils.clear();
        assertFalse(RoleUtils.isLogged());
    }

    @Test
    public void cacheKeysFollowTheLoggedInUser() {
        login("42", 2);
        String key42 = JDBUtils.getHomeWork("s1");
        assertEquals("42HomeWorks1", key42);
        assertEquals("42Office&parentMenuId=7", JDBUtils.getOffice("7"));
        assertEquals("42Office", JDBUtils.getOffice(""));
        JDBUtils.save(key42, "cached for 42");

        login("43", 2);
        assertNotEquals(key42, JDBUtils.getHomeWork("s1"));
        assertNull(JDBUtils.get(JDBUtils.getHomeWork("s1"), String.class));
        assertEquals("cached for 42", JDBUtils.get(key42, String.class));

        // Role and account keys are shared by every user of the install.
        assertEquals("Role", JDBUtils.getRole());
        assertEquals("Account", JDBUtils.getAccount());
    }
}
