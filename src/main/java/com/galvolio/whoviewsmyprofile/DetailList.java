/*
 * Holds the whole saved state as one Gson-mapped object, which JsonParser reads and writes at a
 * path built from StaticVariables.getFileName. Each field maps to a JSON key of the same name, so
 * a file without a key reads as a null list, false or zero. Screens read their own copy of this
 * object, and a change is kept only when the whole object is serialized again.
 */
package com.galvolio.whoviewsmyprofile;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Everything the app keeps in its JSON file: the visitors, which of them show without coins,
 * the secret admirers, the purchases and the install and update times (millis).
 */
public class DetailList implements Serializable
{
	ArrayList<Detail> detailList;
	ArrayList<Integer> positionsToShow;
	ArrayList<String> admirerList;
	/**
	 * Checked by StaticVariables.requestInterstetialForTLA and
	 * GameActivityDiamond.requestNewInterstitial before an interstitial is chosen or loaded.
	 */
	boolean adRemoved;
	long blockDate;
	String blockMsg;
	// purchased coins only; earned coins are added by StaticVariables.getCoinBalance
	int coinBalance;
	/**
	 * NewFrontPage subtracts this from System.currentTimeMillis(); a file without this key gives
	 * zero, so the free hour already counts as over.
	 */
	long installDate;
	long lastUpdate;

	public ArrayList<Detail> getDetailList() {
		return detailList;
	}

	public void setDetailList(ArrayList<Detail> detailList) {
		this.detailList = detailList;
	}

	public ArrayList<Integer> getPositionsToShow() {
		return positionsToShow;
	}

	public void setPositionsToShow(ArrayList<Integer> positionsToShow) {
		this.positionsToShow = positionsToShow;
	}

	public ArrayList<String> getAdmirerList() {
		return admirerList;
	}

	public void setAdmirerList(ArrayList<String> admirerList) {
		this.admirerList = admirerList;
	}

	public boolean isAdRemoved() {
		return adRemoved;
	}

	public void setAdRemoved(boolean adRemoved) {
		this.adRemoved = adRemoved;
	}

	public long getBlockDate() {
		return blockDate;
	}

	public void setBlockDate(long blockDate) {
		this.blockDate = blockDate;
	}

	public String getBlockMsg() {
		return blockMsg;
	}

	public void setBlockMsg(String blockMsg) {
		this.blockMsg = blockMsg;
	}

	public int getCoinBalance() {
		return coinBalance;
	}

	public void setCoinBalance(int coinBalance) {
		this.coinBalance = coinBalance;
	}

	public long getInstallDate() {
		return installDate;
	}

	public void setInstallDate(long installDate) {
		this.installDate = installDate;
	}

	public long getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
}
