package com.mirizo.pinhui.cart;

/**
 * 支付方式: returns the chosen way to ShoppingOrder under "Nametaitou" (request code 3).
 */
public class ShoppingZhiFu extends ShoppingPeiSong {
	/**
	 * The parent's field initializers run first, and these values then replace them before
	 * onCreate.
	 */
	public ShoppingZhiFu() {
		title = "支付方式";
		items = new String[] { "支付宝", "银行支付", "货到付款" };
	}
}
