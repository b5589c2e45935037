/*
 * Holds the app's registration, payment and sign-in state in one shared object that screens read
 * and write through public fields, getters and setters. Many names are aliases: the constructor
 * points several list and set fields at one object, and setUserId, setAccessToken and setUserInfo
 * write one value under several names, so a change through one name shows under the others only
 * while nobody replaces the shared reference. handleResponse and handleRefreshResponse turn a
 * server response code into a dialog, whose listener receives this session, or into logout. logout
 * clears the SDK authorization, the saved login keys and the ids, then calls reset;
 * clearRegistration clears far less.
 */
package com.draneza.registrationthree;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.boc.draneza.sdk.DRANEZAPayApi;
import com.draneza.common.Region;
import com.draneza.common.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RegistrationSession {
    /**
     * Created by the first getInstance call and never set back to null here; logout and reset
     * empty its state but the object stays the same.
     */
    private static RegistrationSession instance;
    public String accountNo;
    private String deptCode;
    private String doctorCode;
    public Map<String, Object> schedule;
    public String hospitalId;
    public int stateCode;
    public String patientName;
    public String cardNo;
    public String mobile;
    private String timeText;
    public String branchCode;
    public String patientId;
    public String insuranceNo;
    public String socialNo;
    public String appId;
    public String channelNo;
    public String sessionId;
    public String regFee;
    public String clinicCode;
    public String orderRef;
    public String orderNo;
    public String areaCode;
    public String provinceCode;
    public String areaCodeText;
    public String cityCodeText;
    public String provinceCodeText;
    public String channelNo2;
    public String signature;
    public String nonce;
    public String timestamp;
    public String merchantNo;
    public String payerName;
    public String payerCardNo;
    public String payAmount;
    public String feeAmount;
    public String refundNo;
    public String transactionNo;
    public String deptName;
    public String doctorName;
    public String visitTime;
    public String idCardNo;
    private String requestId;
    public String gender;
    public int age;
    public String bankCode;
    public String bankBranch;
    public String bankRegion;
    public String cardType;
    public String accountNo2;
    public String accountType;
    public String accountHolder;
    public String cardHolder;
    public String cardExpiry;
    public String phoneNo;
    public String contactPhone;
    public String bankName;
    public String bankCardNo;
    public String merchantId;
    public String userId;
    private String openId;
    public int tokenVersion;
    public String visitDate;
    public String orderId;
    /**
     * False after construction and after reset; only setReady can make isReady return true.
     */
    private boolean ready;
    /**
     * Both messages start as empty strings and reset sets them back to "", not null.
     */
    public String pendingMessage;
    public String errorMessage;
    /**
     * Every *Params map starts as an empty HashMap in the constructor, so it is non-null unless a
     * caller assigns null to the public field.
     */
    public Map<String, Object> requestParams;
    public Map<String, Object> responseParams;
    /**
     * The constructor points this at the same list object as cardList, so clearing or filling one
     * shows in the other until setSessionList stores a different list.
     */
    private List<Map<String, Object>> sessionList;
    public Map<String, Object> queryParams;
    public Map<String, Object> formParams;
    public Map<String, Object> headerParams;
    public Map<String, Object> cookieParams;
    public Map<String, Object> sessionParams;
    public Map<String, Object> cacheParams;
    public Map<String, Object> configParams;
    public Map<String, Object> resultParams;
    public Map<String, Object> payloadParams;
    public Map<String, Object> extraParams;
    public Map<String, Object> summaryParams;
    public Map<String, Object> detailParams;
    public Map<String, Object> statusParams;
    public Map<String, Object> reportParams;
    /**
     * currentMode starts equal to defaultMode (0); activeMode is 1, and the constructor copies it
     * into reservationType and bindType.
     */
    public int defaultMode;
    public int activeMode;
    public int currentMode;
    private List<Map<String, Object>> selectedItems;
    private Map<String, Object> extras;
    public int resultCode;
    public int pageSize;
    public int pageIndex;
    public int flags;
    public String remark;
    public String email;
    public String zipCode;
    public String addressLine;
    public int totalCount;
    public int successCount;
    public int errorCount;
    /**
     * One set under three names: the constructor makes activityList and activityStack refer to it,
     * and closeAllActivities walks it.
     */
    public HashSet<Activity> activities;
    public int pendingCount;
    public int stepCount;
    public int maxRetry;
    public int retryCount;
    public Date lastUpdateTime;
    public String orderItemRef;
    public String insCardNo;
    public String disciplineId;
    public String noteText;
    public String contactText;
    public String addressText;
    public String idNumber;
    public String nameText;
    public String merchantApiId;
    /**
     * The constructor sets doctors to this same list; setDoctorList replaces only this field,
     * after which doctors still holds the old list.
     */
    private List<Map<String, Object>> doctorList;
    private List<Map<String, Object>> orderList;
    private List<Map<String, Object>> historyList;
    private List<Map<String, Object>> paymentList;
    private List<Region> branchList;
    private List<Map<String, Object>> departmentList;
    private List<Map<String, Object>> waitList;
    private List<Map<String, Object>> couponList;
    private List<Map<String, Object>> queueList;
    private List<Map<String, Object>> invoiceList;
    private List<Map<String, Object>> feeList;
    private List<Map<String, Object>> slotList;
    private List<Map<String, Object>> payList;
    private List<Map<String, Object>> registerList;
    /**
     * Created once in the constructor and shared by bankCards, boundCards, bankCardList, cards,
     * cardMap, smsList, userAppList and sessionList; setCardList, saveBankCards and setUserAppList
     * change its contents rather than the reference, so those names keep seeing it.
     */
    private List<Map<String, Object>> cardList;
    private List<Map<String, Object>> todayList;
    private List<Map<String, Object>> timeSlotList;
    private List<Map<String, Object>> appointmentList;

    /**
     * Lazily creates the instance on the first call; every later call returns that same object, so
     * all callers share one state.
     */
    public static RegistrationSession getInstance() {
        RegistrationSession result;

        if (instance == null) {
            instance = new RegistrationSession();
            result = instance;
        }
        else {
            result = instance;
        }

        return result;
    }

    public String getPatientName() {
        return this.patientName;
    }

    public boolean isReady() {
        return this.ready;
    }

    public String getAccountNo() { return this.accountNo; }

    /**
     * Returns the live list, not a copy, so a caller's changes reach the session and reset's
     * clear() empties what the caller holds.
     */
    public List<Map<String, Object>> getDepartmentList() {
        return this.departmentList;
    }

    public String getCardNo() { return this.cardNo; }

    public String getMobile() { return this.mobile; }

    public List<Map<String, Object>> getTodayList() {
        return this.todayList;
    }

    public List<Map<String, Object>> getWaitList() {
        return this.waitList;
    }

    public List<Map<String, Object>> getRegisterList() {
        return this.registerList;
    }

    public String getUserId() {
        return this.userId;
    }

    public List<Map<String, Object>> getPaymentList() {
        return this.paymentList;
    }

    public String getOpenId() {
        return this.openId;
    }

    public List<Map<String, Object>> getAppointmentList() { return this.appointmentList; }

    /** Keeps the user's profile from a /commUserAppInfoQuery.do reply, each field under all its names. */
    public void setUserInfo(Map<String, Object> user) {
        // Each chained assignment stores one value under two names, and a missing key stores null;
        // every value must be a String or null, otherwise the cast throws ClassCastException.
        idenType = idType = (String) user.get("idenType");
        idenNo = idNo = (String) user.get("idenNo");
        custName = customerName = (String) user.get("custName");
        coreCustId = customerId = (String) user.get("coreCustId");
        gender = (String) user.get("gender");
        cellPhone = (String) user.get("cellPhone");
        email = (String) user.get("email");
    }

    /**
     * Signs the user out in three steps: the SDK's stored authorization is deleted, the saved
     * login keys and in-memory ids are blanked, then reset clears the rest. Because reset runs
     * last, accountNo and hospitalId end as null although setUserId("") and setAccessToken("")
     * first set them to ""; userId and accessToken stay "". handleResponse calls this at once for
     * code "98", and ReloginListener calls it after its dialog is clicked.
     */
    public void logout(final Context context) {
        DRANEZAPayApi api = DRANEZAPayApi.getInstance(context, "YOUR_APP_ID", "YOUR_APP_SECRET");
        api.initURLIPPort(context, "https://openapi.boc.cn", 443, true, "https://openapi.boc.cn");
        api.delOAuthorize(context);

        // Mode 0 is Context.MODE_PRIVATE; the three keys are overwritten with empty strings rather
        // than removed, and commit() writes synchronously before the in-memory ids are cleared.
        SharedPreferences.Editor editor = context.getSharedPreferences("userinfo", 0).edit();
        editor.putString("trmtNo", "");
        editor.putString("token", "");
        editor.putString("userid", "");
        editor.commit();
        // Blanks userId, currentUserId, loginUserId and accountNo, then accessToken, currentToken,
        // loginAccessToken and hospitalId.
        this.setUserId("");
        this.setAccessToken("");

        this.reset();
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setBranchList(ArrayList<Region> branchList) {
        this.branchList = branchList;
    }

    public void setAppointmentList(List<Map<String, Object>> appointmentList) {
        this.appointmentList = appointmentList;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Shows the standard reaction to a server response code and returns true when it handled "01",
     * "99", "50" or "98", which lets the caller tell a handled code from one it must deal with
     * itself; any other code, null included, returns false and shows nothing. For example ("98",
     * any message) logs out at once without a dialog, while handleRefreshResponse first asks the
     * user.
     */
    public boolean handleResponse(String respCode, String respMsg, Context context) {
        boolean result = true;

        // TextUtils.isEmpty is true for null as well as "", so every dialog below gets a body: the
        // R.string.exception_data text when the server sent none.
        if (TextUtils.isEmpty(respMsg)) {
            respMsg = context.getString(R.string.exception_data);
        }

        // Code "01" gets a plain message box with an OK button and no listener of this session.
        if ("01".equals(respCode)) {
            DialogUtils.showMessageOk(
                context,
                respMsg
            );
        }
        else if ("99".equals(respCode)) {
            // The server's generic "操作失败" (operation failed) is swapped for a "load failed, please
            // try again later" text; any other message passes through unchanged.
            if ("操作失败".equals(respMsg)) {
                respMsg = "加载失败，请稍后重试";
            }

            DialogUtils.showMessageWithListener(
                context,
                respMsg,
                new ErrorDialogListener(this)
            );
        }
        else if ("50".equals(respCode)) {
            // Code "50" uses a titled dialog: the fixed title says the operation did not succeed,
            // and the server message is the body.
            DialogUtils.showDialogWithListener(
                context,
                "对不起，操作未成功！",
                respMsg,
                new OperationFailedListener(this)
            );
        }
        else if ("98".equals(respCode)) {
            // Code "98" signs out immediately; no dialog is shown and the method still returns
            // true.
            this.logout(context);
        }
        else {
            result = false;
        }

        return result;
    }

    /**
     * Returns the session to a signed-out state without replacing the object: identity, payment
     * and order fields become null, form text fields become "", and the main lists are cleared in
     * place. Lists not cleared here, such as registerList, waitList, historyList, paymentList,
     * appointmentList and timeSlotList, keep their contents, and fields outside these statements
     * keep their values.
     */
    public void reset() {
        this.accountNo = null;
        this.orderRef = null;
        this.hospitalId = null;
        this.areaCodeText = null;
        this.cityCodeText = null;
        this.provinceCodeText = null;
        this.channelNo2 = null;
        this.cardType = null;
        this.clinicCode = null;
        this.sessionId = null;
        this.signature = null;
        this.nonce = null;
        this.timestamp = null;
        this.merchantNo = null;
        this.payerName = null;
        this.payAmount = null;
        this.feeAmount = null;
        this.refundNo = null;
        this.transactionNo = null;
        // What setUserInfo fills, under each of its names.
        this.idenType = this.idType = this.idenNo = this.idNo = this.custName = this.customerName = null;
        this.coreCustId = this.customerId = this.gender = this.cellPhone = null;

        // These become "" rather than null, the same start value the constructor gives nameText
        // through noteText, so they read as empty text after a reset.
        this.nameText = "";
        this.idNumber = "";
        this.addressText = "";
        this.contactText = "";
        this.noteText = "";
        this.insuranceNo = "";
        this.socialNo = "";
        this.addressLine = "";
        this.zipCode = "";
        this.email = "";

        this.doctorName = "";

        this.cardType = "";
        this.bankBranch = "";
        this.branchCode = "";

        this.deptName = "";
        this.regFee = "";
        this.idCardNo = "";
        this.patientId = "";

        this.bankName = "";
        this.bankBranch = "";
        this.cardType = "";
        this.cardHolder = "";
        this.cardExpiry = "";
        this.phoneNo = "";

        // Each list is cleared in place, so screens holding the same object see it empty; since
        // the constructor made sessionList the same object as cardList, this first clear() already
        // empties bankCards, boundCards and the other card names unless setSessionList replaced
        // it. None of these fields may be null here, because clear() on null throws
        // NullPointerException and their setters store whatever they are given.
        sessionList.clear();
        departmentList.clear();
        couponList.clear();
        queueList.clear();
        invoiceList.clear();
        feeList.clear();
        slotList.clear();
        payList.clear();
        todayList.clear();
        cardList.clear();
        ready = false;
        selectedItems.clear();
        doctorList.clear();
        orderList.clear();

        this.pendingMessage = "";
        this.errorMessage = "";
    }

    /**
     * Clears what a registration in progress left: the chosen slot and the registration lists.
     * Unlike reset, it keeps the account, its bank cards and the patientId, so that booking goes on
     * after signing (建档) halfway through it.
     */
    public void clearRegistration() {
        // Three alias maps are nulled together; the two lists are emptied in place, not replaced,
        // so references screens already hold stay the same objects and read as empty.
        this.selectedWatch = this.scheduleInfo = this.selectedSchedule = null;
        registerCache.clear();
        registeredPersons.clear();
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public void setTimeSlotList(List<Map<String, Object>> timeSlotList) {
        this.timeSlotList = timeSlotList;
    }

    /**
     * Works like handleResponse with three differences: there is no "01" branch, so "01" returns
     * false; its dialogs carry LoadFailedListener and OperationFailedRetryListener; and "98" shows
     * a message first, so logout runs only when the user clicks.
     */
    public boolean handleRefreshResponse(String respCode, String respMsg, Context context) {
        boolean result = true;

        if (TextUtils.isEmpty(respMsg)) {
            respMsg = context.getString(R.string.exception_data);
        }

        if ("99".equals(respCode)) {
            if ("操作失败".equals(respMsg)) {
                respMsg = "加载失败，请稍后重试";
            }

            DialogUtils.showMessageWithListener(
                context,
                respMsg,
                new LoadFailedListener(this)
            );
        }
        else if ("50".equals(respCode)) {
            DialogUtils.showDialogWithListener(
                context,
                "对不起，操作未成功！",
                respMsg,
                new OperationFailedRetryListener(this)
            );
        }
        else if ("98".equals(respCode)) {
            // The fixed text says the authorization has expired and asks the user to sign in
            // again; the context is handed to ReloginListener so logout can run from the click.
            DialogUtils.showMessageWithListener(
                context,
                "授权时效已过，请重新登录。",
                new ReloginListener(this, context)
            );
        }
        else {
            result = false;
        }

        return result;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    /**
     * Copies the given elements into the one shared list. The identity check matters:
     * setCardList(getCardList()) would otherwise clear the list and then addAll from the now-empty
     * list, losing every card. A null argument just empties the list, and elements arrive through
     * a raw List, so their type is not checked here.
     */
    public void setCardList(List cardList) {
        // The backing list is shared with the other card-list names, so only its contents change.
        if (cardList != this.cardList) { this.cardList.clear(); if (cardList != null) this.cardList.addAll(cardList); }
    }

    /**
     * Calls finish() on each registered activity that is not already finishing; the set itself is
     * left unchanged, and because activityList and activityStack are the same set, activities
     * added under those names are finished too.
     */
    public void closeAllActivities() {
        if (this.activities.size() > 0) {
            for (Activity activity : this.activities) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setOrderList(List<Map<String, Object>> orderList) {
        this.orderList = orderList;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public void setDoctorCode(String doctorCode) {
        this.doctorCode = doctorCode;
    }

    /**
     * Replaces only doctorList; the doctors alias set in the constructor keeps pointing at the
     * previous list.
     */
    public void setDoctorList(List<Map<String, Object>> doctorList) {
        this.doctorList = doctorList;
    }

    public List<Map<String, Object>> getTimeSlotList() {
        return timeSlotList;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setSelectedItems(List<Map<String, Object>> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public List<Map<String, Object>> getCardList() {
        return cardList;
    }

    public void setSchedule(Map<String, Object> schedule) {
        this.schedule = schedule;
    }

    public void setQueueList(List<Map<String, Object>> queueList) {
        this.queueList = queueList;
    }

    public List<Map<String, Object>> getOrderList() {
        return orderList;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPayList(List<Map<String, Object>> payList) {
        this.payList = payList;
    }

    public List<Map<String, Object>> getDoctorList() {
        return doctorList;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setHistoryList(List<Map<String, Object>> historyList) {
        this.historyList = historyList;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setSlotList(List<Map<String, Object>> slotList) {
        this.slotList = slotList;
    }

    public List<Map<String, Object>> getSelectedItems() {
        return selectedItems;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Storing a new list here separates sessionList from cardList; until then the two names share
     * one list and one reset clear().
     */
    public void setSessionList(List<Map<String, Object>> sessionList) {
        this.sessionList = sessionList;
    }

    public List<Map<String, Object>> getQueueList() {
        return queueList;
    }

    /**
     * One id under four names: setUserId("u1") makes userId, currentUserId, loginUserId and
     * accountNo all "u1", so a later setAccountNo changes only accountNo.
     */
    public void setUserId(String userId) {
        this.currentUserId = this.loginUserId = this.accountNo = userId;
        this.userId = userId;
    }

    public void setFeeList(List<Map<String, Object>> feeList) {
        this.feeList = feeList;
    }

    public List<Map<String, Object>> getPayList() {
        return payList;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setInvoiceList(List<Map<String, Object>> invoiceList) {
        this.invoiceList = invoiceList;
    }

    public List<Map<String, Object>> getHistoryList() {
        return historyList;
    }

    public void setCouponList(List<Map<String, Object>> couponList) {
        this.couponList = couponList;
    }

    public String getTimeText() {
        return timeText;
    }

    /**
     * Replaces only departmentList; the departments alias set in the constructor keeps the
     * previous list.
     */
    public void setDepartmentList(List<Map<String, Object>> departmentList) {
        this.departmentList = departmentList;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setTodayList(List<Map<String, Object>> todayList) {
        this.todayList = todayList;
    }

    public List<Region> getBranchList() {
        return branchList;
    }

    public void setWaitList(List<Map<String, Object>> waitList) {
        this.waitList = waitList;
    }

    public List<Map<String, Object>> getSlotList() {
        return slotList;
    }

    public void setRegisterList(List<Map<String, Object>> registerList) {
        this.registerList = registerList;
    }

    public List<Map<String, Object>> getSessionList() {
        return sessionList;
    }

    public void setPaymentList(List<Map<String, Object>> paymentList) {
        this.paymentList = paymentList;
    }

    public List<Map<String, Object>> getFeeList() {
        return feeList;
    }

    public List<Map<String, Object>> getInvoiceList() {
        return invoiceList;
    }

    public List<Map<String, Object>> getCouponList() {
        return couponList;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDoctorCode() {
        return doctorCode;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public Map<String, Object> getSchedule() {
        return schedule;
    }

    /**
     * Public maps read and written directly by callers; of these, only hospitalInfo starts as an
     * empty map in the constructor, the rest start null until assigned.
     */
    public Map<String, Object> hospitalInfo, orderDetail, patientInfo, registerParams, selectedHospital, departmentInfo, selectedSchedule, scheduleInfo, department, doctorInfo, orderInfo, selectedDepartment, hospital, patient, doctor, selectedRecord, hospitalMap, selectedDoctor, visitInfo, currentPatient, selectedPatient, userInfo, params, currentReport, selectedCard, recipeInfo, cardInfo, loginInfo, departmentMap, patientMap, payInfo, watchDetailMap, clinicMap, doctorMap, paramMap, timeInfo, bankCardInfo, clinic, medicalCardInfo, patientData, selectedItem, selectedPlan, selectedWatchItem, level, selectedPayItem, selectedWatch, userAppInfo;
    /**
     * All start null except medicalCardNo, which the constructor sets to ""; setUserId,
     * setAccessToken and setUserInfo each write several of them at once.
     */
    public String accessToken, medicalCardNo, custName, idenNo, idNo, medAcct, cellPhone, idenType, trmtNo, customerId, balance, tjCell, maskedCardNo, signStatus, cardNumber, coreCustId, customerName, idType, uniqueCardNo, departmentLevel, encryptCardNo, phone, departmentName, mrNo, phoneNumber, sbCardNo, debitCardNo, departmentType, endDateStr, hasNextLevel, maskedCardNumber, patientGender, siType, startDateStr, bedNo, cardDisplay, chargeAmount, encryptedCardNo, locationCity, patientAge, refundAmount, registerType, telephone, admissionDate, bindCardNo, customNo, hnCardNo, locationDistrict, loginAccessToken, loginUserId, medicalAccountNo, regNo, sbPassword, userName, amount, cardNum, contractHosId, hasNextLev, realNameType, rowId, signCustName, treatmentNo, currentToken, currentUserId, date, departmentMode, encryptedCardId, hnAccountNo, hnContractNo, locatedCity, locatedDistrict, medicalAccount, medicalId, payCardNo, payKey, prepaidAmount, registrationNo, signIdenNo, signIdenType, startDate, tel, tjEtoken, tjEtokenMnf, visitCardNo, accountAmount, agentCode, bindStatus, cardTypeCode, changedPhone, currentCityName, departmentId, mediNo, patientCardNo, queryStartDate, selectedBankCardNo, selectedHospitalId, selectedPatientName, signCardNo, signIdNo, signIdType, selectedCityName, cityName, regionId, selectedCityId, regionName, locatedRegionName, districtId, cityId, currentCity, pocCode, areaName, regionCode, selectedName;
    /**
     * All start at 0 except reservationType and bindType, which the constructor sets to
     * activeMode, 1.
     */
    public int scheduleIndex, hospitalIndex, cardIndex, selectedCardIndex, departmentIndex, selectedScheduleIndex, selectedDepartmentIndex, bookingType, doctorIndex, selectedRecordIndex, selectedDoctorIndex, TYPE_REFUND, bankCardIndex, selectedHospitalIndex, orderType, payType, currentCardKey, visitIndex, sourcePosition, currentHospitalKey, recordIndex, selectedFeeIndex, cityIndex, currentDepartmentKey, dealRecordType, departmentPosition, recordPosition, reservationType, selectedDepartmentType, bindType, dealPosition, defaultHospitalIndex, departmentGroupIndex, detailMode, hospitalFlag, hospitalIdMode, orderPosition, provinceIndex, selectedDoctorPosition, selectedHospitalPosition, selectedPosition, selectedRecordPosition, selectedRegionIndex, subDepartmentIndex, transPosition;
    public Date appointmentDate, orderDate, selectedDate, registerDate, registrationDate;
    /**
     * Field initializers run before the constructor body, so scheduleList already exists when the
     * constructor aliases schedules, visitMap and sourceList to it; every list here without an
     * initializer is given an existing list by the constructor, so none starts null.
     */
    public List<Map<String, Object>> scheduleList = new ArrayList<Map<String, Object>>(), bankCards, records = new ArrayList<Map<String, Object>>(), hospitalList = new ArrayList<Map<String, Object>>(), recordList = new ArrayList<Map<String, Object>>(), schedules, departments, bankCardList, boundCards, cards, watchList = new ArrayList<Map<String, Object>>(), visitMap, patientList = new ArrayList<Map<String, Object>>(), sourceList, cardMap, cityList = new ArrayList<Map<String, Object>>(), departmentTree = new ArrayList<Map<String, Object>>(), transList = new ArrayList<Map<String, Object>>(), cachedList = new ArrayList<Map<String, Object>>(), cancelRecords = new ArrayList<Map<String, Object>>(), doctors, patients = new ArrayList<Map<String, Object>>(), registeredPersons = new ArrayList<Map<String, Object>>(), subDepartmentList = new ArrayList<Map<String, Object>>(), dealList = new ArrayList<Map<String, Object>>(), itemList = new ArrayList<Map<String, Object>>(), payDetailList = new ArrayList<Map<String, Object>>(), payItems = new ArrayList<Map<String, Object>>(), provinceList = new ArrayList<Map<String, Object>>(), registerCache = new ArrayList<Map<String, Object>>(), smsList, userAppList;
    public List<Map<String, Object>> getScheduleList() { return scheduleList; }
    public List<Map<String, Object>> getBankCards() { return bankCards; }
    public List<Map<String, Object>> getRecords() { return records; }
    public List<Map<String, Object>> getHospitalList() { return hospitalList; }
    public List<Map<String, Object>> getRecordList() { return recordList; }
    public List<Map<String, Object>> getSchedules() { return schedules; }
    public List<Map<String, Object>> getDepartments() { return departments; }
    public List<Map<String, Object>> getBankCardList() { return bankCardList; }
    /**
     * The city code is kept in cityCodeText, which reset sets to null.
     */
    public String getCityCode() { return cityCodeText; }
    public void setCityCode(String cityCode) { this.cityCodeText = cityCode; }
    public void setSelectedCityName(String selectedCityName) { this.selectedCityName = selectedCityName; }
    public List<Map<String, Object>> getBoundCards() { return boundCards; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public List<Map<String, Object>> getCards() { return cards; }
    public List<Map<String, Object>> getWatchList() { return watchList; }
    public void setRegionId(String regionId) { this.regionId = regionId; }
    public String getCityName() { return cityName; }
    public List<Map<String, Object>> getVisitMap() { return visitMap; }
    /**
     * Replaces the list object, so anyone holding the old list stops seeing session changes; a raw
     * List is accepted, so element types are unchecked.
     */
    public void setPatientList(List patientList) { this.patientList = patientList; }
    public void setSelectedCityId(String selectedCityId) { this.selectedCityId = selectedCityId; }
    public void setWatchList(List watchList) { this.watchList = watchList; }
    public String getAreaCode() { return areaCode; }
    public List<Map<String, Object>> getSourceList() { return sourceList; }
    public void setRegionName(String regionName) { this.regionName = regionName; }
    public List<Map<String, Object>> getCardMap() { return cardMap; }
    /**
     * getCityDisplayName, getLocationCityName and getSelectedCityName all return selectedCityName,
     * which only setSelectedCityName writes.
     */
    public String getCityDisplayName() { return selectedCityName; }
    public List<Map<String, Object>> getCityList() { return cityList; }
    public List<Map<String, Object>> getDepartmentTree() { return departmentTree; }
    public String getLocationCityName() { return selectedCityName; }
    public List<Map<String, Object>> getPatientList() { return patientList; }
    public List<Map<String, Object>> getTransList() { return transList; }
    public void setCityList(List cityList) { this.cityList = cityList; }
    public void setHospitalList(List hospitalList) { this.hospitalList = hospitalList; }
    public void setLocatedRegionName(String locatedRegionName) { this.locatedRegionName = locatedRegionName; }
    public List<Map<String, Object>> getCachedList() { return cachedList; }
    public List<Map<String, Object>> getCancelRecords() { return cancelRecords; }
    public String getDistrictId() { return districtId; }
    public List<Map<String, Object>> getDoctors() { return doctors; }
    public String getLocatedRegionName() { return locatedRegionName; }
    public String getRegionName() { return regionName; }
    public List<Map<String, Object>> getRegisteredPersons() { return registeredPersons; }
    public List<Map<String, Object>> getSubDepartmentList() { return subDepartmentList; }
    /**
     * Stores into patients, a field apart from patientList, which setPatientList and
     * getPatientList use.
     */
    public void savePatients(List patients) { this.patients = patients; }
    public void saveRecords(List records) { this.records = records; }
    public void setCityId(String cityId) { this.cityId = cityId; }
    public void setCurrentCity(String currentCity) { this.currentCity = currentCity; }
    /**
     * setCurrentCityId and setCandidateId both write regionCode, so whichever runs later wins.
     */
    public void setCurrentCityId(String currentCityId) { this.regionCode = currentCityId; }
    public void setPocCode(String pocCode) { this.pocCode = pocCode; }
    public String getAreaName() { return areaName; }
    public String getCurrentCity() { return currentCity; }
    public List<Map<String, Object>> getDealList() { return dealList; }
    public List<Map<String, Object>> getItemList() { return itemList; }
    /**
     * Returns selectedCityId, written by setSelectedCityId.
     */
    public String getLocationCityId() { return selectedCityId; }
    public List<Map<String, Object>> getPayDetailList() { return payDetailList; }
    public List<Map<String, Object>> getPayItems() { return payItems; }
    /**
     * Returns cityList itself, so setCityList changes what this returns and the two names give one
     * list.
     */
    public List<Map<String, Object>> getProvinceList() { return cityList; }
    /** The province-level id (region code) of the chosen or located city: the main screen's matcher and the province list write it. */
    public String getRegionCode() { return regionCode; }
    public List<Map<String, Object>> getRegisterCache() { return registerCache; }
    public String getSelectedCityName() { return selectedCityName; }
    public List<Map<String, Object>> getSmsList() { return smsList; }
    /**
     * Goes through setCardList, so the shared card list is refilled instead of replaced;
     * setUserAppList does the same, so bank cards and user-app entries land in one list and the
     * later call overwrites the earlier.
     */
    public void saveBankCards(List bankCards) { setCardList(bankCards); }
    public void setAreaName(String areaName) { this.areaName = areaName; }
    public void setCandidateId(String candidateId) { this.regionCode = candidateId; }
    public void setDistrictId(String districtId) { this.districtId = districtId; }
    public void setItemList(List itemList) { this.itemList = itemList; }
    public void setPayDetailList(List payDetailList) { this.payDetailList = payDetailList; }
    public void setPayItems(List payItems) { this.payItems = payItems; }
    public void setSelectedName(String selectedName) { this.selectedName = selectedName; }
    public void setUserAppList(List userAppList) { setCardList(userAppList); }
    public Object queryDate;
    public HashSet<Activity> activityList, activityStack;
    public Map<String, Object> orderInfoMap;
    /**
     * Returns orderInfoMap as saveOrderInfo stored it; the constructor starts it as an empty map,
     * so it is null only after saveOrderInfo(null).
     */
    public Map<String, Object> getClinicInfo() { return orderInfoMap; }
    public void saveOrderInfo(Map<String, Object> orderInfo) { this.orderInfoMap = orderInfo; }
    /** The city's hospital list as stored by setHospitalList (a JSONArray: its text is the cache). */
    public Object getCachedHospitals() { return hospitalList; }
    public String getAccessToken() { return accessToken; }
    /**
     * One token under four names: setAccessToken("t") makes accessToken, currentToken,
     * loginAccessToken and hospitalId all "t", so getHospitalId returns the token until
     * setHospitalId runs.
     */
    public void setAccessToken(String accessToken) { this.accessToken = this.currentToken = this.loginAccessToken = this.hospitalId = accessToken; }
    /**
     * hospitalInfo starts as an empty map, so this returns null until a "csp" entry is put; a
     * non-String value throws ClassCastException and a null hospitalInfo throws
     * NullPointerException.
     */
    public String getCsp() { return (String) hospitalInfo.get("csp"); }
    /**
     * Same values as getUserId and getAccessToken.
     */
    public String userId() { return userId; }
    public String accessToken() { return accessToken; }

    /**
     * Builds the start state: each private list and most maps are created empty, then several
     * fields are pointed at the same objects so different names read and write one list, set or
     * value.
     */
    public RegistrationSession() {
        this.ready = false;
        this.pendingMessage = "";
        this.errorMessage = "";
        this.requestParams = new HashMap<>();
        this.responseParams = new HashMap<>();
        this.sessionList = new ArrayList<>();
        this.queryParams = new HashMap<>();
        this.formParams = new HashMap<>();
        this.headerParams = new HashMap<>();
        this.cookieParams = new HashMap<>();
        this.sessionParams = new HashMap<>();
        this.cacheParams = new HashMap<>();
        this.configParams = new HashMap<>();
        this.resultParams = new HashMap<>();
        this.payloadParams = new HashMap<>();
        this.extraParams = new HashMap<>();
        this.summaryParams = new HashMap<>();
        this.detailParams = new HashMap<>();
        this.statusParams = new HashMap<>();
        this.reportParams = new HashMap<>();
        this.defaultMode = 0;
        this.activeMode = 1;
        // Copies defaultMode, so currentMode starts at 0.
        this.currentMode = this.defaultMode;
        this.selectedItems = new ArrayList<>();
        this.extras = new HashMap<>();
        this.tokenVersion = 2;
        this.appId = "5189";
        this.merchantId = "169138197";
        this.nameText = "";
        this.idNumber = "";
        this.addressText = "";
        this.contactText = "";
        this.noteText = "";
        this.doctorList = new ArrayList<>();
        this.orderList = new ArrayList<>();
        this.historyList = new ArrayList<>();
        this.paymentList = new ArrayList<>();
        this.branchList = new ArrayList<>();
        this.departmentList = new ArrayList<>();
        this.waitList = new ArrayList<>();
        this.couponList = new ArrayList<>();
        this.queueList = new ArrayList<>();
        this.invoiceList = new ArrayList<>();
        this.feeList = new ArrayList<>();
        this.slotList = new ArrayList<>();
        this.payList = new ArrayList<>();
        this.registerList = new ArrayList<>();
        this.cardList = new ArrayList<>();
        this.todayList = new ArrayList<>();
        this.timeSlotList = new ArrayList<>();
        this.appointmentList = new ArrayList<>();
        this.activities = new HashSet<>();
        // Seven card names become the one cardList object, and two lines below sessionList joins
        // them, replacing the list made for it earlier.
        bankCards = boundCards = bankCardList = cards = cardMap = smsList = userAppList = cardList;
        // twoterm screens fill one list and read it under another name
        schedules = scheduleList; doctors = doctorList;
        // These copy references, not contents: replacing departmentList later leaves departments
        // on the old list, and visitMap, schedules and sourceList stay on scheduleList's current
        // object.
        departments = departmentList; visitMap = schedules; sourceList = scheduleList;
        // Both start at activeMode, 1.
        reservationType = bindType = activeMode;
        sessionList = cardList; medicalCardNo = "";
        orderInfoMap = new HashMap<>();
        hospitalInfo = new HashMap<>();
        // The three activity-set names refer to one HashSet, so adding through any of them is seen
        // by closeAllActivities.
        activityList = activityStack = activities;
    }
}
