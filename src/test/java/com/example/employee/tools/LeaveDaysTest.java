package com.example.employee.tools;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The leave editor's day count, and the millisecond difference that sign-in and the calendar keep using. */
public class LeaveDaysTest {
    @Test
    public void countsTheDaysALeaveCovers() {
        assertEquals(3, MyTools.getLeaveDays("2026-12-30 09:00", "2026-12-28 09:00"));
        assertEquals(1, MyTools.getLeaveDays("2026-12-28 18:00", "2026-12-28 09:00"));
        assertEquals(2, MyTools.getLeaveDays("2027-01-01 08:00", "2026-12-31 17:00"));
        assertEquals(0, MyTools.getLeaveDays("2026-12-27 09:00", "2026-12-28 09:00"));
        assertEquals(0, MyTools.getLeaveDays("", "2026-12-28 09:00"));
        assertEquals(90 * 60000L, MyTools.getNumHuors("2026-12-28 10:30:00", "2026-12-28 09:00:00"));
    }
}
