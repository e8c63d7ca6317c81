package com.jalvivio.client.android.app.activity;

import android.graphics.Bitmap;

import com.jalvivio.client.android.api.Expiration;

import appkeys.AppStringKeys;

import resources.ResourceStrings;

import java.util.List;

/**
 * 
 * Plain old java object which serves as a model for rewards list elements.
 * 
 */
public class RewardsListItem {

	private Bitmap draw;
	private String walletname;
	private String wallbal;
	private List<Expiration> expirations;

	private String count;
	private boolean isCounterVisible;

	/**
	 * Constructs a new instance with the default count and a hidden counter.
	 */
	public RewardsListItem() {
		// The no-argument constructor takes its count from AppStringKeys.defaultCount(), while the
		// wallet constructor uses ResourceStrings.initialCount().
		count = AppStringKeys.defaultCount();
		isCounterVisible = false;
	}

	/**
	 * Constructs a new instance for use in the gifts/wallets list.
	 * 
	 * @param walletname
	 *            the name of the wallet
	 * @param wallbal
	 *            the description of the wallet
	 * @param draw
	 *            the image of the wallet
	 * @param expirations
	 *            the list of expirations for each wallet
	 */
	public RewardsListItem(String walletname, String wallbal, Bitmap draw, List<Expiration> expirations) {
		// The counter starts hidden. The list is stored as given, not copied.
		count = ResourceStrings.initialCount();
		isCounterVisible = false;
		this.walletname = walletname;
		this.wallbal = wallbal;
		this.draw = draw;
		this.expirations = expirations;
	}

	/**
	 * The counter visibility and count come from the caller. The icon argument is not stored.
	 */
	public RewardsListItem(String walletname, String wallbal, Bitmap draw, List<Expiration> expirations, int icon,
			boolean counterVisibile, String count) {
		this.walletname = walletname;
		this.wallbal = wallbal;
		this.draw = draw;
		this.expirations = expirations;
		this.isCounterVisible = counterVisibile;
		this.count = count;
	}

	/**
	 * @return the draw
	 */
	public Bitmap getWalletDrawable() {
		return draw;
	}

	/**
	 * @param draw
	 *            the draw to set
	 */
	public void setWalletDrawable(Bitmap draw) {
		this.draw = draw;
	}

	/**
	 * @return the walletname
	 */
	public String getWalletName() {
		return walletname;
	}

	/**
	 * @param walletname
	 *            the walletname to set
	 */
	public void setWalletName(String walletname) {
		this.walletname = walletname;
	}

	/**
	 * @return the wallbal
	 */
	public String getWalletBal() {
		return wallbal;
	}

	/**
	 * @param wallbal
	 *            the wallbal to set
	 */
	public void setWalletBal(String wallbal) {
		this.wallbal = wallbal;
	}

	/**
	 * @return the expirations
	 */
	public List<Expiration> getWalletExpire() {
		// Returns the stored list itself, so changes made by the caller show up in this item.
		return expirations;
	}

	/**
	 * @param expirations
	 *            the expirations to set
	 */
	public void setWalletExpire(List<Expiration> expirations) {
		this.expirations = expirations;
	}

	/**
	 * The count is kept as a String and returned exactly as it was set.
	 */
	public String getCount() {
		return this.count;
	}

	public boolean getCounterVisibility() {
		return this.isCounterVisible;
	}

	public void setIcon(int icon) {
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setCounterVisibility(boolean counterVisible) {
		this.isCounterVisible = counterVisible;
	}
}
