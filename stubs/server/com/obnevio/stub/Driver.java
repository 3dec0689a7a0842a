/*
 * Stand-in of the app's API server for runs and tests: one driver account as the server keeps it.
 * Tests may read and change the public fields (e.g. reviewStatus) between calls.
 */
package com.obnevio.stub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public final class Driver {
    public final int id;
    public final String registerDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    /** Clause (terms) versions this driver has agreed to. */
    public final Set<String> agreedClauses = new LinkedHashSet<>();

    public String phone;
    /** Null while the driver has not set a password (code login only). */
    public String password;
    public String name = "";
    public String idCard = "";
    public int cityId;
    public int tenantOrgId;
    public int tenantSubOrgId;
    public int channelOrgId;
    public int vehicleId;
    /** -1 not verified, 1 approved, 2 refused, 3 papers missing, 4 expired, 5 in review, 6 expiring. */
    public int reviewStatus = -1;
    public int vehicleReviewStatus = -1;
    public int driverStatus;
    public int joinType;
    public int registerType;
    /** 1 code login, 2 password login: the way the driver last logged in. */
    public int loginType = 1;
    public String appId = "";
    public String hxzAppId = "";
    public String appKey = "android";
    public String pushChannelId = "";
    public String contactName = "";
    public String contactPhone = "";
    public String vehicleNo = "";
    public String vehicleBrand = "";
    public String color = "";
    public String vehicleModelImg = "";
    /** Amounts in cents. */
    public int todayIncome;
    public int monthIncome;
    public int walletAmount;
    public int orderNum;
    /** The profile page's service contacts; empty = none known. */
    public String servicePhone = "";
    public String customerServiceLink = "";
    /** Vaccination voucher: -1 none, 0 in review, 1 approved, 2 refused; type 0 online, 1 paper. */
    public int vaccinationStatus = -1;
    public int vaccinationType;
    /** Vaccination as the driver's record holds it: 0 none, 1 done, 2 in progress (an approved voucher counts as done). */
    public int inoculation;
    /** 0 no fleet, 1 member, 2 leader. */
    public int fleetRole;
    /** The invite-drivers activity's page; empty = no activity running. Reward in cents. */
    public String inviteActUrl = "";
    public int invitedCount;
    public int inviteReward;
    /** The driver classroom's page; empty = the profile offers no classroom. */
    public String classroomHost = "";
    /** Whether the profile offers closing the account. */
    public boolean logOutFlag = true;

    Driver(int id, String phone) {
        this.id = id;
        this.phone = phone;
    }
}
