/*
 * Gives ItemPurchaseActivity the ad-removal SKU; purchaseSku is all it overrides.
 */
package com.galvolio.whoviewsmyprofile;

/**
 * The ad-removal purchase, through ItemPurchaseActivity's billing flow.
 */
public class ItemPurchaseActivityAdRemover extends ItemPurchaseActivity
{
	@Override
	String purchaseSku()
	{
		return StaticVariables.SKU_REMOVE_ADS;
	}
}
