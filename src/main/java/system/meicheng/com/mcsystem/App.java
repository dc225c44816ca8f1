/*
 * Keeps process-wide values in public static fields with static getters and setters, so any
 * activity can read or replace the token, customer coordinates, hidden store IDs, activity
 * references and the other values set elsewhere. onCreate sets up the map SDK with BD09LL
 * coordinates and crash reporting before any component runs. These statics live only as long as
 * the process and are never saved here.
 */
package system.meicheng.com.mcsystem;

import android.app.Activity;
import android.app.Application;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
  /**
   * Starts as the string "0", while the other String fields start as null until a setter runs.
   */
  public static String isHuanC = "0";
  public static String youp;
  public static String customerLat;
  public static String customerLng;
  public static String Token;
  /**
   * Shared mutable list with no synchronization, so callers that add or remove entries all see the
   * same instance.
   */
  public static List<String> storeIDList = new ArrayList<String>(); //隐藏店铺ID
  private static Activity mainActivity;
  public static List<Activity> activityList = new ArrayList<>();
  private static String wxOrderID;

  @Override public void onCreate() {
    super.onCreate();
    // 在使用 SDK 各组间之前初始化 context 信息
    SDKInitializer.initialize(this);
    //设置使用的坐标类型为BD09LL
    SDKInitializer.setCoordType(CoordType.BD09LL);
    // The final false argument turns off the crash reporter's debug mode.
    CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
  }

  private static String keFuPhoneNumber;

  public static String getKeFuPhoneNumber() {
    return keFuPhoneNumber;
  }

  public static void setKeFuPhoneNumber(String keFuPhoneNumber) {
    App.keFuPhoneNumber = keFuPhoneNumber;
  }

  public static String getWxOrderID() {
    return wxOrderID;
  }

  public static void setWxOrderID(String wxOrderID) {
    App.wxOrderID = wxOrderID;
  }

  public static List<Activity> getActivityList() {
    return activityList;
  }

  /**
   * Replaces the list reference, so code that still holds the old list will not see changes made
   * to the new one.
   */
  public static void setActivityList(List<Activity> activityList) {
    App.activityList = activityList;
  }

  public static Activity getMainActivity() {
    return mainActivity;
  }

  public static void setMainActivity(Activity mainActivity) {
    App.mainActivity = mainActivity;
  }

  public static String getYoup() {
    return youp;
  }

  public static void setYoup(String youp) {
    App.youp = youp;
  }

  public static String getCustomerLat() {
    return customerLat;
  }

  public static void setCustomerLat(String customerLat) {
    App.customerLat = customerLat;
  }

  public static String getCustomerLng() {
    return customerLng;
  }

  public static void setCustomerLng(String customerLng) {
    App.customerLng = customerLng;
  }

  public static String getIsHuanC() {
    return isHuanC;
  }

  public static void setIsHuanC(String isHuanC) {
    App.isHuanC = isHuanC;
  }

  public static String getToken() {
    return Token;
  }

  public static void setToken(String token) {
    Token = token;
  }
}
