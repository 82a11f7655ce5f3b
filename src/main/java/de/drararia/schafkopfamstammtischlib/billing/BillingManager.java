/*
 * Holds the billing state as static fields shared by the purchase dialog and the billing data
 * source, plus helpers that read it. initBilling stores the application and activity, then creates
 * the BillingDataSource with the product ids once a 500 ms timer finishes. isNotConnected,
 * refreshPurchases and the dialog's buy buttons dereference billing, so they need that timer to
 * have fired first. Status messages are prepended to statusText, so the newest one is on top.
 */
package de.drararia.schafkopfamstammtischlib.billing;

import android.app.Activity;
import android.app.Application;
import android.os.CountDownTimer;

import app.speaker.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.billing.BillingDataSource;

public abstract class BillingManager  {

	public static BillingDataSource billing;
	
	// Activity & Application to create Billing
	static Application application;
	static Activity activity;
	
	// Dialog configuration
	public enum DialogType {
		Uebersicht,
		Neukunde,
		AboAbgelaufen
	}

	/**
	 * Stays null until setDialogType is given a matching name.
	 */
	public static DialogType dialogType;

	public static Boolean isTestMode = false;
	
	// Results & Errors that need to show to the user (like connection errors)
	public static String statusText = "";
	public static boolean isConnected = false;
	public static String subtitleText = "";
	
	// Aktuelles Abo
	// ISCANCELLED: wenn das Abo am Ende des Zeitraums ausläuft
	public static boolean isCancelled = false;
	public static Long startDate;
	/**
	 * Starts at -1; the dialog treats any value at or below 0 as no products.
	 */
	public static int productCount = -1;
	public static boolean hasMonthAbo = false;
	public static boolean hasHalfYearAbo = false;
	public static boolean hasYearAbo = false;

	public static boolean hasOneTimeMonth = false;
	public static boolean hasOneTimeYear = false;

	public static String monthPrice = "";
	public static String yearPrice = "";

	private static String lastConnectionTime = "";

	/**
	 * The Long is formatted as milliseconds since the epoch. A null value makes SimpleDateFormat
	 * throw; the error is logged and "" is returned, so callers test for the empty string.
	 */
	public static String formatDate(Long value ) {

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy");
			return sdf.format(value);
		} catch (Exception e) {

			DebugLog.log("Date: " + value + " Error Date: " + e.toString());

			return "";
		}

	}
	
	public static final String[] productIds = new String[]{"abo001monat","abo006monate","abo012monate", "einmalabomon",  "einmalabojahr"};
	
	public static boolean hasAbo() {
		return hasMonthAbo || hasHalfYearAbo || hasYearAbo;
	}

	public static boolean hasAnyPurchase() {
		return hasAbo() || hasOneTimePurchase();
	}

	public static boolean hasOneTimePurchase() {
		return hasOneTimeMonth || hasOneTimeYear;
	}

	/**
	 * True when the data source holds no purchase object; it throws if billing has not been
	 * created yet.
	 */
	public static boolean isNotConnected() {
		
		return billing.purchase==null;
		
	}

	public static void refreshPurchases() {
		billing.reloadSubscriptions();

	}
    
	
	/**
	 * Puts two newlines in front of the current log, separating the next status entry from older
	 * ones.
	 */
	public static void addLineBreaks() {
		// Linebreak Status
		statusText = "\n\n" + statusText;
		
	}
	
	/**
	 * Set DialogType from String
	 */
	public static void setDialogType(String name) {

		// Matching ignores case; a null name throws, and an unknown name leaves dialogType
		// unchanged.
		if (name.equalsIgnoreCase("Uebersicht")) dialogType = DialogType.Uebersicht;
		if (name.equalsIgnoreCase("Neukunde")) dialogType = DialogType.Neukunde;
		if (name.equalsIgnoreCase("AboAbgelaufen")) dialogType = DialogType.AboAbgelaufen;

	}
	
	private static void createBilling() {
		billing = BillingDataSource.getInstance(application,activity,productIds);
	}

	static void init() {

		createBilling();
	}

	public static void initBilling(Application app, Activity act) {

		application = app;
		activity = act;


		// ************** CountdownTimer

		CountDownTimer loadTimerGooglePlay = new CountDownTimer(500,500) {

			public void onTick(long millisUntilFinished) {

				DebugLog.log("Timer startBillingInstanceTimer Tick");

			}

			public void onFinish() {

				DebugLog.log("Timer startBillingInstanceTimer Finish");

				init();
			}

		}.start();


		// ************** END CountdownTimer


	}


	/**
	 * Prepends the action, plus the day-and-minute timestamp only when it differs from the last
	 * one written. For example, with two calls in the same minute, the second action is added with
	 * no time line above it.
	 */
	public static void setConnectionStatus(String action) {

		DebugLog.log("connectionstatus: " + action);

		// Current Date & Time
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM. HH:mm");
		String dateTime = simpleDateFormat.format(calendar.getTime());

		// Only show Date & Time if changed
		String dateTimeMsg = "";
		if (!dateTime.equalsIgnoreCase(lastConnectionTime)) {
			dateTimeMsg = dateTime + "\n";
			lastConnectionTime = dateTime;
		}


		statusText = action + "\n" + dateTimeMsg + statusText;

	}

	
}
