/*
 * Keeps two kinds of local data in one SQLite file: short search histories of origin cities,
 * destination cities and origin-to-destination routes, and one activation record split over a flag
 * table, a vehicle table and a user-info table. The constructor opens a writable handle into the
 * shared field db, which first runs onCreate to create all six tables. Each history insert skips
 * names already stored, removes one row once the table holds MAXCITY valid rows, then appends a
 * row stamped with the current time. The public activation methods each touch the three activation
 * tables in the same order: flag, vehicle, user info. A query joins the first row of each table
 * into one AddUserInfoBean.
 */
package com.pelneno.yunce.app.siji.utilty;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.pelneno.yunce.app.siji.common.bean.AddUserInfoBean;
import com.pelneno.yunce.app.siji.common.bean.CarTypeListBean;
import com.pelneno.yunce.app.siji.common.bean.LocalFromAreaBean;
import com.pelneno.yunce.app.siji.common.bean.LocalFromToAreaBean;
import com.pelneno.yunce.app.siji.common.bean.UserInfoCardBean;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Passed to SQLiteOpenHelper together with the empty onUpgrade, so edits to the create
     * statements below only reach a database file that is being created for the first time.
     */
    private static final int VERSION = 1;
    public static final String DBNAME = "data.db";

    /**
     * Cap on each history table. Tracing insertAddFromCity with 6 valid rows already stored and a
     * new name: the count 6 meets the cap, the first row's code is deleted, and the insert brings
     * the table back to 6 rows.
     */
    private static final int MAXCITY = 6;
    /**
     * The two single-city tables share one schema; every method that takes from_or_to_flag picks
     * ADD_FROM_CITY for 1 and ADD_TO_CITY for any other value, including 0 or negatives.
     */
    private static final String ADD_FROM_CITY = "add_from_city";
    private static final String ADD_TO_CITY = "add_to_city";
    /**
     * The table name stored here is add_from_to_city, and it is only reached through this
     * constant.
     */
    private static final String ADD_FROM_TO_AREA = "add_from_to_city";
    /**
     * Every method uses this handle directly instead of asking SQLiteOpenHelper for a database. It
     * is opened in the constructor (which runs onCreate the first time).
     */
    SQLiteDatabase db;

    /**
     * The three activation tables have no key column. The update methods rewrite every row, and
     * the query methods keep only the first row read, so they act as one record as long as each
     * table holds a single row.
     */
    private static final String PERSON_AUTHENTICATION_ADD = "PERSON_AUTHENTICATION_ADD";//激活
    private static final String PERSON_AUTHENTICATION_CARTYPE = "PERSON_AUTHENTICATION_CARTYPE";//vehicle    CarTypeListBean
    private static final String PERSON_AUTHENTICATION_USERINFO = "PERSON_AUTHENTICATION_USERINFO";//用户信息    UserInfoCardBean

    /**
     * F_TYPE receives the cityalls argument and is read back as belong. F_VIEW_TIME holds
     * System.currentTimeMillis() as TEXT, so order by compares strings: "999" sorts after "1000".
     * Times with the same digit count sort the same as numbers.
     */
    private static final String CREATE_TABLE_ADD_FROM_CITY = "create table if not exists "+ADD_FROM_CITY+"(F_CITY_NAME TEXT,F_CITY_CODE TEXT,F_TYPE TEXT,F_VIEW_TIME TEXT)";
    private static final String CREATE_TABLE_ADD_TO_CITY = "create table if not exists "+ADD_TO_CITY+"(F_CITY_NAME TEXT,F_CITY_CODE TEXT,F_TYPE TEXT,F_VIEW_TIME TEXT)";
    /**
     * The column order here is the order the positional values(?,?,?,?,?,?,?) in
     * insertAddFromToCity fills: from name, code and type, then to name, code and type, then time.
     */
    private static final String CREATE_TABLE_ADD_FROM_TO_CITY = "create table if not exists "+ADD_FROM_TO_AREA+"(F_FROM_CITY_NAME TEXT,F_FROM_CITY_CODE TEXT,F_FROM_TYPE TEXT,F_TO_CITY_NAME TEXT,F_TO_CITY_CODE TEXT,F_TO_TYPE TEXT,F_VIEW_TIME TEXT)";

    //创建激活标志表
    private static final String CREATE_PERSON_AUTHENTICATION_ADD =
            "create table if not exists "+PERSON_AUTHENTICATION_ADD+"(F_AUTHENTICATION_DRIVERID TEXT," +
                    "F_AUTHENTICATION_ID TEXT," +
                    "F_AUTHENTICATION_STATUS TEXT" +
                    ")";

    //创建车信息表
    private static final String CREATE_PERSON_AUTHENTICATION_CARTYPE =
            "create table if not exists "+PERSON_AUTHENTICATION_CARTYPE+"(F_AUTHENTICATION_MEMVERID TEXT," +
                    "F_AUTHENTICATION_ID TEXT," +
                    "F_AUTHENTICATION_CARNUMBER TEXT," +
                    "F_AUTHENTICATION_CARTYPE TEXT," +
                    "F_AUTHENTICATION_CARTYPEINT TEXT," +
                    "F_AUTHENTICATION_CARLONG TEXT," +
                    "F_AUTHENTICATION_CARPIC TEXT," +
                    "F_AUTHENTICATION_CARPICALLPATH TEXT," +
                    "F_AUTHENTICATION_CARURLC TEXT," +
                    "F_AUTHENTICATION_CARURLALLPATH TEXT," +
                    "F_AUTHENTICATION_CARGCXXZ TEXT," +
                    "F_AUTHENTICATION_CARGCXZZALLPATH TEXT," +
                    "F_AUTHENTICATION_CARROADTRANSPORTCERRTIFICICATEIMAGE TEXT," +
                    "F_AUTHENTICATION_CARROADTRANSPORTCERRTIFICICATEIMAGEALLPATH TEXT," +
                    "F_AUTHENTICATION_FOUNDER TEXT" +
                    ")";

    //创建用户信息表
    private static final String CREATE_PERSON_AUTHENTICATION_USERINFO =
            "create table if not exists "+PERSON_AUTHENTICATION_USERINFO+"(F_AUTHENTICATION_MEMVERID TEXT," +
                    "F_AUTHENTICATION_ID TEXT," +
                    "F_AUTHENTICATION_PHONE TEXT," +
                    "F_AUTHENTICATION_DRIVER TEXT," +
                    "F_AUTHENTICATION_CERTIFICATE TEXT," +
                    "F_AUTHENTICATION_CERTIFICATEPATHFONT TEXT," +
                    "F_AUTHENTICATION_CERTIFICATEPATHFONTALLPATH TEXT," +
                    "F_AUTHENTICATION_CERTIFICATEPATHVERSO TEXT," +
                    "F_AUTHENTICATION_CERTIFICATEPATHVERSOALLPATH TEXT," +
                    "F_AUTHENTICATION_LICENCEPATH TEXT," +
                    "F_AUTHENTICATION_LICENCEPATHALLPATH TEXT," +

                    "F_AUTHENTICATION_QUALIFUCATIONCERTIFICATEIMAGE TEXT," +
                    "F_AUTHENTICATION_QUALIFUCATIONCERTIFICATEIMAGEALLPATH TEXT" +
                    ")";

    /**
     * 保存激活信息
     * @param driverid
     * @param id
     * @param state
     * @param bean
     * @param ubean
     */
    public void insertPersonAuthentication(String driverid,String id,String state,CarTypeListBean bean,UserInfoCardBean ubean) {
        // Each call appends one row per table and never replaces one. A second insert leaves two
        // rows in each table, and queries still return the first, so changing the stored record
        // goes through update or clear. Each insert is a separate statement, so an exception in a
        // later one, for example from a null bean, leaves the tables before it already written.
        this.insertPersonAuthenticationAdd(driverid,id,state);
        this.insertPersonAuthenticationCartype(bean);
        this.insertPersonAuthenticationUserInfo(ubean);
    }
    /**
     * 清除激活信息
     */
    public void clearPersonAuthentication() {
        // Deletes every row of all three tables; afterwards queryPersonAuthentication returns null
        // and the update methods change nothing.
        this.clearPersonAuthenticationAdd();
        this.clearPersonAuthenticationCartype();
        this.clearPersonAuthenticationUserInfo();
    }
    /**
     * 查询激活信息
     * @return
     */
    public AddUserInfoBean queryPersonAuthentication() {
        // All three tables are read even when the flag table is empty. The vehicle and user-info
        // results can each be null on their own, so carFlow or driverFlow may be null while the
        // returned bean is not.
        AddUserInfoBean bean=this.queryPersonAuthenticationAdd();
        CarTypeListBean cartype=this.queryPersonAuthenticationCartype();
        UserInfoCardBean useinfo=this.queryPersonAuthenticationUserInfo();
        // Nothing saved (or cleared): null.
        if (bean != null) {
            bean.carFlow=cartype;
            bean.driverFlow=useinfo;
        }
        return bean;
    }
    /**
     * 修改激活信息
     * @param driverid
     * @param id
     * @param state
     * @param bean
     * @param ubean
     */
    public void updatePersonAuthentication(String driverid,String id,String state,CarTypeListBean bean,UserInfoCardBean ubean) {
        // The updates have no where clause. If nothing was inserted before, they change zero rows
        // and the record stays absent; they never create rows.
        updatePersonAuthenticationAdd(driverid,id,state);
        updatePersonAuthenticationCartype(bean);
        updatePersonAuthenticationUserInfo(ubean);
    }

    /**
     * 保存激活
     * @param driverid
     * @param id
     * @param state
     */
    private void insertPersonAuthenticationAdd(String driverid,String id,String state) {
        // Placeholders fill the columns in declared order: driver id, id, status.
        String sql = "insert into "+PERSON_AUTHENTICATION_ADD+" values(?,?,?)";
        // The parameters are Strings, so String.valueOf(Object) is chosen: a null argument is
        // stored as the four-letter text "null", not SQL NULL, and reads back as that text.
        db.execSQL(sql, new Object[]{String.valueOf(driverid), String.valueOf(id), String.valueOf(state)});
    }

    /**
     * 修改激活标志
     * @param driverid
     * @param id
     * @param state
     */
    private void updatePersonAuthenticationAdd(String driverid,String id,String state) {
        // Every row is updated (the table has no id column); the query reads the first one.
        String sql="update "+PERSON_AUTHENTICATION_ADD+" set F_AUTHENTICATION_DRIVERID=?,F_AUTHENTICATION_ID=?,F_AUTHENTICATION_STATUS=?";
        db.execSQL(sql, new Object[]{String.valueOf(driverid), String.valueOf(id), String.valueOf(state)});
    }

    /**
     * 获取激活标志
     * @return
     */
    private AddUserInfoBean queryPersonAuthenticationAdd() {
        AddUserInfoBean bean = null;
        String sql = "select * from "+PERSON_AUTHENTICATION_ADD;

        // A plain select with no order by; which row comes first is left to SQLite, and that row
        // alone is returned.
        Cursor c = db.rawQuery(sql, null);
        if (c != null) {
            List<AddUserInfoBean> list = new ArrayList<AddUserInfoBean>();
            // Every row is turned into a bean, but only index 0 is used below.
            while (c.moveToNext()) {
                String driverid= getValue(c, "F_AUTHENTICATION_DRIVERID");
                String id= getValue(c, "F_AUTHENTICATION_ID");
                String status= getValue(c, "F_AUTHENTICATION_STATUS");
               AddUserInfoBean bean1=new AddUserInfoBean();
                list.add(bean1);
                bean1.driverId=driverid;
                bean1.id=id;
                bean1.status=status;

            }
            // An empty table gives null, which queryPersonAuthentication passes on as "no record".
            bean = list.isEmpty() ? null : list.get(0);
        }
        return bean;
    }

    /**
     * 清除激活标志
     */
    public void clearPersonAuthenticationAdd() {
        String sql = "delete from "+PERSON_AUTHENTICATION_ADD;
        db.execSQL(sql);
    }

    /**
     * 保存车信息
     * @param bean
     */
    private void insertPersonAuthenticationCartype(CarTypeListBean bean) {
        // Fifteen placeholders for the fifteen columns in CREATE_PERSON_AUTHENTICATION_CARTYPE.
        // The array below must list the bean fields in that same column order; for example
        // cartype1 lands in F_AUTHENTICATION_CARTYPEINT and gcxxzAllPath in
        // F_AUTHENTICATION_CARGCXZZALLPATH.
        String sql = "insert into "+PERSON_AUTHENTICATION_CARTYPE+" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // Each field goes through String.valueOf, so a null field is stored as the text "null". A
        // null bean throws NullPointerException before anything is written to this table.
        db.execSQL(sql, new Object[]{
                String.valueOf(bean.memberId), String.valueOf(bean.id), String.valueOf(bean.carnumber),
                String.valueOf(bean.cartype),
                String.valueOf(bean.cartype1),
                String.valueOf(bean.carlong),
                String.valueOf(bean.carPics),
                String.valueOf(bean.carPicsAllPath),
                String.valueOf(bean.carUrlC),
                String.valueOf(bean.carUrlCAllPath),
                String.valueOf(bean.gcxxz),
                String.valueOf(bean.gcxxzAllPath),
                String.valueOf(bean.roadTransportCertificateImage),
                String.valueOf(bean.roadTransportCertificateImageAllPath),
                String.valueOf(bean.founder)});
    }

    /**
     * 获取车信息
     * @return
     */
    private CarTypeListBean queryPersonAuthenticationCartype() {
        CarTypeListBean bean = null;
        String sql = "select * from "+PERSON_AUTHENTICATION_CARTYPE;

        // Same first-row rule as the flag query; an empty table returns null.
        Cursor c = db.rawQuery(sql, null);
        if (c != null) {
            List<CarTypeListBean> list = new ArrayList<CarTypeListBean>();
            while (c.moveToNext()) {
                // The column names passed to getValue must match the create string letter for
                // letter, MEMVERID included, or getColumnIndexOrThrow throws.
                String memberId= getValue(c, "F_AUTHENTICATION_MEMVERID");
                String id= getValue(c, "F_AUTHENTICATION_ID");
                String carnumber= getValue(c, "F_AUTHENTICATION_CARNUMBER");
                String cartype= getValue(c, "F_AUTHENTICATION_CARTYPE");
                String cartype1= getValue(c, "F_AUTHENTICATION_CARTYPEINT");
                String carlong = getValue(c, "F_AUTHENTICATION_CARLONG");
                String carPics = getValue(c, "F_AUTHENTICATION_CARPIC");
                String carPicsAllPath = getValue(c, "F_AUTHENTICATION_CARPICALLPATH");
                String carUrlC = getValue(c, "F_AUTHENTICATION_CARURLC");
                String carUrlCAllPath = getValue(c, "F_AUTHENTICATION_CARURLALLPATH");
                String gcxxz = getValue(c, "F_AUTHENTICATION_CARGCXXZ");
                String gcxxzAllPath = getValue(c, "F_AUTHENTICATION_CARGCXZZALLPATH");
                String roadTransportCertificateImage = getValue(c, "F_AUTHENTICATION_CARROADTRANSPORTCERRTIFICICATEIMAGE");
                String roadTransportCertificateImageAllPath = getValue(c, "F_AUTHENTICATION_CARROADTRANSPORTCERRTIFICICATEIMAGEALLPATH");
                String founder = getValue(c, "F_AUTHENTICATION_FOUNDER");
                CarTypeListBean bean1=new CarTypeListBean();
                list.add(bean1);
                bean1.memberId=memberId;
                bean1.id=id;
                bean1.carnumber=carnumber;
                bean1.cartype=cartype;
                bean1.cartype1=cartype1;
                bean1.carlong=carlong;
                bean1.carPics=carPics;
                bean1.carPicsAllPath=carPicsAllPath;
                bean1.carUrlC=carUrlC;
                bean1.carUrlCAllPath=carUrlCAllPath;
                bean1.gcxxz=gcxxz;
                bean1.gcxxzAllPath=gcxxzAllPath;
                bean1.roadTransportCertificateImage=roadTransportCertificateImage;
                bean1.roadTransportCertificateImageAllPath=roadTransportCertificateImageAllPath;
                bean1.founder=founder;
            }
            bean = list.isEmpty() ? null : list.get(0);
        }
        return bean;
    }

    /**
     * 更新车信息
     * @param bean
     */
    private void updatePersonAuthenticationCartype(CarTypeListBean bean) {
        // No where clause: every row in the vehicle table gets these fifteen values, which are
        // bound in the same order as the set list.
        String sql = "update "+PERSON_AUTHENTICATION_CARTYPE+" set F_AUTHENTICATION_MEMVERID=?" +
                ",F_AUTHENTICATION_ID=?" +
                ",F_AUTHENTICATION_CARNUMBER=?" +
                ",F_AUTHENTICATION_CARTYPE=?," +
                "F_AUTHENTICATION_CARTYPEINT=?," +
                "F_AUTHENTICATION_CARLONG=?," +
                "F_AUTHENTICATION_CARPIC=?," +
                "F_AUTHENTICATION_CARPICALLPATH=?," +
                "F_AUTHENTICATION_CARURLC=?," +
                "F_AUTHENTICATION_CARURLALLPATH=?," +
                "F_AUTHENTICATION_CARGCXXZ=?," +
                "F_AUTHENTICATION_CARGCXZZALLPATH=?," +
                "F_AUTHENTICATION_CARROADTRANSPORTCERRTIFICICATEIMAGE=?," +
                "F_AUTHENTICATION_CARROADTRANSPORTCERRTIFICICATEIMAGEALLPATH=?," +

                "F_AUTHENTICATION_FOUNDER=?";
        db.execSQL(sql, new Object[]{
                String.valueOf(bean.memberId),
                String.valueOf(bean.id),
                String.valueOf(bean.carnumber),
                String.valueOf(bean.cartype),
                String.valueOf(bean.cartype1),
                String.valueOf(bean.carlong),
                String.valueOf(bean.carPics),
                String.valueOf(bean.carPicsAllPath),
                String.valueOf(bean.carUrlC),
                String.valueOf(bean.carUrlCAllPath),
                String.valueOf(bean.gcxxz),
                String.valueOf(bean.gcxxzAllPath),
                String.valueOf(bean.roadTransportCertificateImage),
                String.valueOf(bean.roadTransportCertificateImageAllPath),
                String.valueOf(bean.founder)});
    }

    /**
     * 清除车信息
     */
    public void clearPersonAuthenticationCartype() {
        String sql = "delete from "+PERSON_AUTHENTICATION_CARTYPE;
        db.execSQL(sql);
    }

    /**
     * 查询用户信息
     * @return
     */
    private UserInfoCardBean queryPersonAuthenticationUserInfo() {
        UserInfoCardBean bean = null;
        String sql = "select * from "+PERSON_AUTHENTICATION_USERINFO;

        // Same first-row rule as the other activation queries; an empty table returns null.
        Cursor c = db.rawQuery(sql, null);
        if (c != null) {
            List<UserInfoCardBean> list = new ArrayList<UserInfoCardBean>();
            while (c.moveToNext()) {
                String memberId= getValue(c, "F_AUTHENTICATION_MEMVERID");
                String id= getValue(c, "F_AUTHENTICATION_ID");
                String phone= getValue(c, "F_AUTHENTICATION_PHONE");
                String driver= getValue(c, "F_AUTHENTICATION_DRIVER");
                String certificate= getValue(c, "F_AUTHENTICATION_CERTIFICATE");
                // The stored column is spelled CERTIFICATEPATHFONT while the bean field is
                // certificatepathfront; the two are paired only by this line and the insert and
                // update arrays.
                String certificatepathfront = getValue(c, "F_AUTHENTICATION_CERTIFICATEPATHFONT");
                String certificatepathfrontAllPath = getValue(c, "F_AUTHENTICATION_CERTIFICATEPATHFONTALLPATH");
                String certificatepathverso = getValue(c, "F_AUTHENTICATION_CERTIFICATEPATHVERSO");
                String certificatepathversoAllPath = getValue(c, "F_AUTHENTICATION_CERTIFICATEPATHVERSOALLPATH");
                String licencepath = getValue(c, "F_AUTHENTICATION_LICENCEPATH");
                String licencepathAllPath = getValue(c, "F_AUTHENTICATION_LICENCEPATHALLPATH");


                String qualificationCertificateImage= getValue(c, "F_AUTHENTICATION_QUALIFUCATIONCERTIFICATEIMAGE");
                String qualificationCertificateImageAllPath= getValue(c, "F_AUTHENTICATION_QUALIFUCATIONCERTIFICATEIMAGEALLPATH");
                UserInfoCardBean bean1=new UserInfoCardBean();
                list.add(bean1);
                bean1.memberId=memberId;
                bean1.id=id;
                bean1.phone=phone;
                bean1.driver=driver;
                bean1.certificate=certificate;
                bean1.certificatepathfront=certificatepathfront;
                bean1.certificatepathfrontAllPath=certificatepathfrontAllPath;
                bean1.certificatepathverso=certificatepathverso;
                bean1.certificatepathversoAllPath=certificatepathversoAllPath;
               bean1.licencepath=licencepath;
                bean1.licencepathAllPath=licencepathAllPath;
                bean1.qualificationCertificateImage=qualificationCertificateImage;
                bean1.qualificationCertificateImageAllPath=qualificationCertificateImageAllPath;

            }
            bean = list.isEmpty() ? null : list.get(0);
        }
        return bean;
    }

    /**
     * 更新用户信息
     * @param bean
     */
    private void updatePersonAuthenticationUserInfo(UserInfoCardBean bean) {
        // No where clause: every user-info row is overwritten. Thirteen placeholders are matched
        // one-to-one by the array below.
        String sql = "update "+PERSON_AUTHENTICATION_USERINFO+" set F_AUTHENTICATION_MEMVERID=?" +
                ",F_AUTHENTICATION_ID=?" +
                ",F_AUTHENTICATION_PHONE=?" +
                ",F_AUTHENTICATION_DRIVER=?," +
                "F_AUTHENTICATION_CERTIFICATE=?," +
                "F_AUTHENTICATION_CERTIFICATEPATHFONT=?," +
                "F_AUTHENTICATION_CERTIFICATEPATHFONTALLPATH=?," +
                "F_AUTHENTICATION_CERTIFICATEPATHVERSO=?," +
                "F_AUTHENTICATION_CERTIFICATEPATHVERSOALLPATH=?," +
                "F_AUTHENTICATION_LICENCEPATH=?," +
                "F_AUTHENTICATION_LICENCEPATHALLPATH=?," +
                "F_AUTHENTICATION_QUALIFUCATIONCERTIFICATEIMAGE=?," +
                "F_AUTHENTICATION_QUALIFUCATIONCERTIFICATEIMAGEALLPATH=?";
        db.execSQL(sql, new Object[]{
                String.valueOf(bean.memberId),
                String.valueOf(bean.id),
                String.valueOf(bean.phone),
                String.valueOf(bean.driver),
                String.valueOf(bean.certificate),
                String.valueOf(bean.certificatepathfront),
                String.valueOf(bean.certificatepathfrontAllPath),
                String.valueOf(bean.certificatepathverso),
                String.valueOf(bean.certificatepathversoAllPath),
                String.valueOf(bean.licencepath),
                String.valueOf(bean.licencepathAllPath),
                String.valueOf(bean.qualificationCertificateImage),
                String.valueOf(bean.qualificationCertificateImageAllPath)});
    }

    /**
     * 保存用户信息
     * @param bean
     */
    private void insertPersonAuthenticationUserInfo(UserInfoCardBean bean) {
        // Thirteen placeholders for the thirteen user-info columns, filled in declared order from
        // memberId to qualificationCertificateImageAllPath.
        String sql = "insert into "+PERSON_AUTHENTICATION_USERINFO+" values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
        db.execSQL(sql, new Object[]{
                String.valueOf(bean.memberId), String.valueOf(bean.id), String.valueOf(bean.phone),
                String.valueOf(bean.driver),
                String.valueOf(bean.certificate),
                String.valueOf(bean.certificatepathfront),
                String.valueOf(bean.certificatepathfrontAllPath),
                String.valueOf(bean.certificatepathverso),
                String.valueOf(bean.certificatepathversoAllPath),
                String.valueOf(bean.licencepath),
                String.valueOf(bean.licencepathAllPath),
                String.valueOf(bean.qualificationCertificateImage),
                String.valueOf(bean.qualificationCertificateImageAllPath)});
    }

    /**
     * 清除用户信息
     */
    public void clearPersonAuthenticationUserInfo() {
        String sql = "delete from "+PERSON_AUTHENTICATION_USERINFO;
        db.execSQL(sql);
    }


    /**
     * Adds one city to the origin (flag 1) or destination history. An empty or null name or code
     * returns without writing. Duplicates are detected by exact name only, so the same name with a
     * different code is not added again.
     */
    public void insertAddFromCity(String cityname, String citycode, String cityalls, int from_or_to_flag) {
        if (TextUtils.isEmpty(cityname) || TextUtils.isEmpty(citycode)) {
            return;
        }
        // 不存在相同记录才添加
        List<LocalFromAreaBean> list = queryFromCityHistory(cityname, from_or_to_flag);
        // The list is null only when the cursor is null, so the three tests together mean "no
        // valid row with this name".
        if (list == null || list.isEmpty() || list.size() < 1) {
            List<LocalFromAreaBean> listnum = queryFromCityHistoryNum(from_or_to_flag);
            // The count covers only rows with non-empty name and code, the same filter
            // queryFromCityHistoryNum applies, so rows without them never trigger eviction.
            if(listnum!=null&&listnum.size()>=MAXCITY){
                deleteFromCityHistoryFirst(from_or_to_flag);
            }
            String sql = "";
            if (from_or_to_flag == 1) {
                sql = "insert into " + ADD_FROM_CITY + " values(?,?,?,?)";
            } else {
                sql = "insert into " + ADD_TO_CITY + " values(?,?,?,?)";
            }

            // Name and code are bound as given because they were checked non-empty; cityalls goes
            // through String.valueOf, so null is stored as "null".
            db.execSQL(sql, new Object[]{cityname, citycode, String.valueOf(cityalls),
                    String.valueOf(System.currentTimeMillis())});
        }
    }

    /**
     * 地理位置查询历史记录
     *
     * @param city 搜索词条
     * @return
     */
    public List<LocalFromAreaBean> queryFromCityHistory(String city, int from_or_to_flag) {
        // The result of JsonUtils.checkStringIsNull(city) alone decides whether a where clause and
        // its one bound argument are added; without it every row of the chosen table is returned,
        // newest first.
        String sql = "select * from ";
        boolean hasCity = JsonUtils.checkStringIsNull(city);
        if (from_or_to_flag == 1) {
            sql += ADD_FROM_CITY + (hasCity ? " where F_CITY_NAME=?" : "") +
                    " order by F_VIEW_TIME desc";
        } else {
            sql += ADD_TO_CITY + (hasCity ? " where F_CITY_NAME=?" : "") +
                    " order by F_VIEW_TIME desc";
        }

        // The argument array is non-null exactly when the sql has its single ? placeholder.
        Cursor c = db.rawQuery(sql, hasCity ? new String[]{String.valueOf(city)} : null);
        List<LocalFromAreaBean> list = null;
        if (c != null) {
            list = new ArrayList<LocalFromAreaBean>();
            while (c.moveToNext()) {
                String cityName = getValue(c, "F_CITY_NAME");
                String cityCode = getValue(c, "F_CITY_CODE");
                String belong = getValue(c, "F_TYPE");
                // Rows lacking name or code are dropped, so callers only ever see, and count,
                // valid rows.
                if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityCode)) {
                    continue;
                }
                LocalFromAreaBean rhb = new LocalFromAreaBean();
                list.add(rhb);
                rhb.city = cityName;
                rhb.citycode = cityCode;
                rhb.belong = belong;
            }
        }
        return list;
    }

    /**
     * 地理位置查询历史记录
     *
     * @param from_or_to_flag 1 为出发地，其他为目的地
     * @return
     */
    public List<LocalFromAreaBean> queryFromCityHistoryNum(int from_or_to_flag) {
        // Returns every valid row of the chosen table, newest first; insertAddFromCity uses its
        // size against MAXCITY.
        String sql = "select * from ";
        if (from_or_to_flag == 1) {
            sql +=  ADD_FROM_CITY + " order by F_VIEW_TIME desc";
        } else {
            sql += ADD_TO_CITY + " order by F_VIEW_TIME desc";
        }

        Cursor c = db.rawQuery(sql, null);
        List<LocalFromAreaBean> list = null;
        if (c != null) {
            list = new ArrayList<LocalFromAreaBean>();
            while (c.moveToNext()) {
                String cityName = getValue(c, "F_CITY_NAME");
                String cityCode = getValue(c, "F_CITY_CODE");
                String belong = getValue(c, "F_TYPE");
                if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityCode)) {
                    continue;
                }
                LocalFromAreaBean rhb = new LocalFromAreaBean();
                list.add(rhb);
                rhb.city = cityName;
                rhb.citycode = cityCode;
                rhb.belong = belong;
            }

        }
        return list;
    }



    // 删除表中第一条有效记录
    public void deleteFromCityHistoryFirst(int from_or_to_flag){
        // Picks the first valid row of an unordered select and removes it by code.
        // insertAddFromCity calls this only after counting at least MAXCITY valid rows, so a row
        // exists then. With no valid row, list.get(0) throws IndexOutOfBoundsException.
        String sql = "select * from ";
        if (from_or_to_flag == 1) {
            sql +=  ADD_FROM_CITY ;
        } else {
            sql +=  ADD_TO_CITY ;
        }

        Cursor c = db.rawQuery(sql,null);
        if (c != null) {
            List<LocalFromAreaBean> list = new ArrayList<LocalFromAreaBean>();
            while (c.moveToNext()) {
                String cityName = getValue(c, "F_CITY_NAME");
                String cityCode = getValue(c, "F_CITY_CODE");
                String belong = getValue(c, "F_TYPE");
                if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityCode)) {
                    continue;
                }
                LocalFromAreaBean rhb = new LocalFromAreaBean();
                list.add(rhb);
                rhb.city = cityName;
                rhb.citycode = cityCode;
                rhb.belong = belong;
            }
            // The deletion is by code, so every row sharing that code goes, not just the one row
            // read.
            deleteViewHistory(list.get(0).citycode,from_or_to_flag);
        }
    }



    /**
     * 删除历史浏览记录
     *
     * @param citycode
     */
    public void deleteViewHistory(String citycode,int from_or_to_flag) {
        // Removes all rows whose F_CITY_CODE equals the given code in the table chosen by the
        // flag; String.valueOf turns a null code into "null", which only matches rows stored with
        // that text.
        String sql = "";
        if (from_or_to_flag == 1) {
            sql =   "delete from "+ADD_FROM_CITY+ " where F_CITY_CODE=?";
        } else {
            sql =   "delete from "+ADD_TO_CITY+ " where F_CITY_CODE=?";
        }

        db.execSQL(sql, new Object[]{String.valueOf(citycode)});
    }


    /**
     * Adds one route to the route history. Only the two names are checked for emptiness; codes and
     * the alls values may be null and are stored as "null". Duplicates are found by the exact pair
     * of names, and eviction follows the same MAXCITY rule as the single-city tables.
     */
    public void insertAddFromToCity(String firstname, String firstcoded, String firstalls, String endname, String endcoded, String endalls) {
        if (TextUtils.isEmpty(firstname) || TextUtils.isEmpty(endname)) {
            return;
        }
        // 不存在相同记录才添加
        List<LocalFromToAreaBean> list = queryFromToCityHistory(firstname, endname);
        if (list == null || list.isEmpty() || list.size() < 1) {
            List<LocalFromToAreaBean> listnum = queryFromToCityHistoryNums();
            if(listnum!=null&&listnum.size()>=MAXCITY){
                deleteFromToCityHistoryFirst();
            }
            String sql = "insert into " + ADD_FROM_TO_AREA + " values(?,?,?,?,?,?,?)";

            // The argument order follows the column order of CREATE_TABLE_ADD_FROM_TO_CITY.
            db.execSQL(sql, new Object[]{firstname, String.valueOf(firstcoded), String.valueOf(firstalls), endname,
                    String.valueOf(endcoded), String.valueOf(endalls), String.valueOf(System.currentTimeMillis())});
        }
    }

    /**
     * 地理位置查询历史记录
     *
     * @return
     */
    public List<LocalFromToAreaBean> queryFromToCityHistory(String firstcity, String endcity) {
        // Only firstcity decides whether to filter; when it does, both names are bound, and a null
        // endcity becomes "null".
        boolean hasCity = JsonUtils.checkStringIsNull(firstcity);
        String sql = "select * from " + ADD_FROM_TO_AREA + (hasCity ? " where F_FROM_CITY_NAME=? and F_TO_CITY_NAME=?" : "");

        Cursor c = db.rawQuery(sql, hasCity ? new String[]{String.valueOf(firstcity), String.valueOf(endcity)} : null);
        List<LocalFromToAreaBean> list = null;
        if (c != null) {
            list = new ArrayList<LocalFromToAreaBean>();
            while (c.moveToNext()) {
                String fromCityName = getValue(c, "F_FROM_CITY_NAME");
                String fromCityCode = getValue(c, "F_FROM_CITY_CODE");
                String fromBelong = getValue(c, "F_FROM_TYPE");
                String toCityName = getValue(c, "F_TO_CITY_NAME");
                String toCityCode = getValue(c, "F_TO_CITY_CODE");
                String toBelong = getValue(c, "F_TO_TYPE");
                // Rows are dropped when either name is empty; codes are not checked here.
                if (TextUtils.isEmpty(fromCityName) || TextUtils.isEmpty(toCityName)) {
                    continue;
                }
                LocalFromToAreaBean rhb = new LocalFromToAreaBean();
                list.add(rhb);
                rhb.startcity = fromCityName;
                rhb.startcitycode = fromCityCode;
                rhb.endcity = toCityName;
                rhb.endcitycode = toCityCode;
                // findex and eindex carry the F_FROM_TYPE and F_TO_TYPE columns, which
                // insertAddFromToCity fills from firstalls and endalls.
                rhb.findex = fromBelong;
                rhb.eindex = toBelong;
            }
        }
        return list;
    }
    /**
     * 地理位置查询历史记录
     *
     * @return
     */
    public List<LocalFromToAreaBean> queryFromToCityHistoryNums() {
        // All valid routes, newest first; insertAddFromToCity compares its size with MAXCITY.
        String sql = "select * from " + ADD_FROM_TO_AREA  + " order by F_VIEW_TIME desc";
        Cursor c = db.rawQuery(sql, null);
        List<LocalFromToAreaBean> list = null;
        if (c != null) {
            list = new ArrayList<LocalFromToAreaBean>();
            while (c.moveToNext()) {
                String fromCityName = getValue(c, "F_FROM_CITY_NAME");
                String fromCityCode = getValue(c, "F_FROM_CITY_CODE");
                String fromBelong = getValue(c, "F_FROM_TYPE");
                String toCityName = getValue(c, "F_TO_CITY_NAME");
                String toCityCode = getValue(c, "F_TO_CITY_CODE");
                String toBelong = getValue(c, "F_TO_TYPE");
                if (TextUtils.isEmpty(fromCityName) || TextUtils.isEmpty(toCityName)) {
                    continue;
                }
                LocalFromToAreaBean rhb = new LocalFromToAreaBean();
                list.add(rhb);
                rhb.startcity = fromCityName;
                rhb.startcitycode = fromCityCode;
                rhb.endcity = toCityName;
                rhb.endcitycode = toCityCode;
                rhb.findex = fromBelong;
                rhb.eindex = toBelong;
            }

        }
        return list;
    }

    // 删除表中第一条有效线路记录
    public void deleteFromToCityHistoryFirst(){
        // Reads routes in unordered select order and deletes by the first valid route's code pair.
        // With no valid route the guard below skips the deletion.
        String sql = "select * from " + ADD_FROM_TO_AREA ;
        Cursor c = db.rawQuery(sql,null);
        List<LocalFromToAreaBean> list = null;
        if (c != null) {
            list = new ArrayList<LocalFromToAreaBean>();
            while (c.moveToNext()) {
                String fromCityName = getValue(c, "F_FROM_CITY_NAME");
                String fromCityCode = getValue(c, "F_FROM_CITY_CODE");
                String toCityName = getValue(c, "F_TO_CITY_NAME");
                String toCityCode = getValue(c, "F_TO_CITY_CODE");
                if (TextUtils.isEmpty(fromCityName) || TextUtils.isEmpty(toCityName)) {
                    continue;
                }
                LocalFromToAreaBean rhb = new LocalFromToAreaBean();
                list.add(rhb);
                rhb.startcity = fromCityName;
                rhb.startcitycode = fromCityCode;
                rhb.endcity = toCityName;
                rhb.endcitycode = toCityCode;
            }
        }
        if(list!=null&&list.size()>0){
            // Every row with the same pair of codes is removed, so more than one row can go.
            deleteCityHistory(list.get(0).startcitycode, list.get(0).endcitycode);
        }
    }

    /**
     * 删除历史浏览记录
     */
    public void deleteCityHistory(String startcity, String endcity) {
        // Both arguments are compared with the code columns, not the name columns, and every
        // matching row is deleted.
        String sql = "delete from " + ADD_FROM_TO_AREA + " where F_FROM_CITY_CODE=? and F_TO_CITY_CODE=?";
        db.execSQL(sql, new Object[]{String.valueOf(startcity), String.valueOf(endcity)});
    }




    /**
     * Each instance opens its own handle here, so construction can fail with an SQLite exception
     * when the file cannot be opened. The first construction on a device also runs onCreate.
     */
    public DBHelper(Context context) {
        super(context, DBNAME, null, VERSION);
        // The handle is kept in db, and every other method uses it without asking the helper
        // again.
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // getWritableDatabase has not returned yet while onCreate runs, so this assignment is what
        // makes db non-null during creation.
        this.db = db;
        // Each statement uses if not exists and there are no references between tables, so the
        // order of these six creates does not matter.
        db.execSQL(CREATE_TABLE_ADD_FROM_CITY);
        db.execSQL(CREATE_TABLE_ADD_TO_CITY);
        db.execSQL(CREATE_TABLE_ADD_FROM_TO_CITY);
        db.execSQL(CREATE_PERSON_AUTHENTICATION_ADD);
        db.execSQL(CREATE_PERSON_AUTHENTICATION_CARTYPE);
        db.execSQL(CREATE_PERSON_AUTHENTICATION_USERINFO);
    }


    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for a name that is not in the result.
     * The writers here store String.valueOf text, so values read are text such as "null" rather
     * than SQL NULL.
     */
    private String getValue(Cursor c, String name) {
        return c.getString(c.getColumnIndexOrThrow(name));
    }

    /**
     * Called by SQLiteOpenHelper only when VERSION rises above the stored version; being empty, it
     * leaves existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
