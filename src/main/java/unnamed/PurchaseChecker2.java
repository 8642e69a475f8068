package unnamed;

/**
 * Purchase related methods.
 * <p>
 * This interface provides getters to check if user has purchased/subscribed
 * different products in app.
 */
public interface PurchaseChecker2 {

	/**
	 * Method to return user's subscription status.
	 *
	 * @return true : subscribe state; false : not subscribe state
	 */
	boolean isSubscribed();

	/**
	 * Method to return user's subscription status of any product.
	 *
	 * @param productID ID of any specific in-app purchase product.
	 * @return true : subscribe state; false : not subscribe state
	 */
	boolean isProductSubscribed(String productID);

	/**
	 * checking: product subscribed & has been inactive state
	 * @param productID productId
	 */
	boolean isProductOwned(String productID);

	/**
	 * Used to know whether user is in trial period for our subscription service.
	 *
	 * @return true : trial state; false : not trial state
	 */
	boolean isInTrial();

	/**
	 * Used to know whether user is in trial period for any of product when purchasing.
	 *
	 * @param productID ID of any product.
	 * @return true : trial state; false : not trial state
	 */
	boolean isProductInTrial(String productID);

	/**
	 * Method to verify any product in-app purchase.
	 *
	 * @param productId ID of any specific in-app purchase product.
	 * @return true : active; false : inactive
	 */
	boolean isProductActive(String productId);

	/**
	 * Method to check whether any product from a list of product is purchased or not.
	 *
	 * @param skus product ID list
	 * @return true : purchased any one; false : not purchased any one
	 */
	boolean isAnyProductPurchased(String... skus);
}
