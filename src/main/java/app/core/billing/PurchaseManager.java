/*
 * Owns one Play Billing connection for an activity and routes product lookups, purchases and
 * subscription checks through it. The client and the helpers that share it are created lazily on
 * first use. Each public request goes through whenBillingReady, which runs the request at once
 * when the client is connected, and otherwise connects first and runs it after a successful setup.
 * Purchase updates from the client reach handlePurchaseUpdate. New purchases are acknowledged
 * through the billing process, whose events flow on to onPurchaseCompleted.
 */
package app.core.billing;

import analytics.AnalyticsLogger;

import android.app.Activity;

import app.billing.ProductId;
import app.billing.ProductInfo;
import app.billing.PurchaseEvent;
import app.ui.ToastUtil;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import events.BillingEvent;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseManager {

	private final Lazy billingClientHolder;
	private final Lazy purchaseFlowHolder;
	private final Lazy flowLauncherHolder;
	private final Lazy subscriptionQueryHolder;
	private final PurchasesUpdatedListener purchasesListener;
	/**
	 * Number of reconnect attempts after service disconnects. It is only ever incremented, so the
	 * limit in restartConnection applies over the manager's whole lifetime.
	 */
	private int restartCount;

	private final Activity  activity;
	private final Function1<PurchaseEvent, Unit> onPurchaseCompleted;

	public PurchaseManager(Activity activity, Function1 onPurchaseCompleted, int unusedMask, DefaultConstructorMarker unusedMarker) {
		// When bit 2 of the mask is set, the given callback is ignored and the shared no-op
		// callback is used instead. For example, mask 2 picks NO_OP, while mask 0 keeps the
		// argument.
		this(activity, (unusedMask & 2) != 0 ? NoOpCallback.NO_OP : onPurchaseCompleted);
	}

	public PurchaseManager(Activity activity, Function1<? super PurchaseEvent, Unit> onPurchaseCompleted) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		Intrinsics.checkNotNullParameter(onPurchaseCompleted, "onPurchaseCompleted");
		this.activity = activity;
		this.onPurchaseCompleted = (Function1<PurchaseEvent, Unit>) onPurchaseCompleted;

		this.purchasesListener = (billingResult, list) -> dispatchPurchaseUpdate(billingResult, list);

		this.billingClientHolder = LazyKt.lazy(new Function0<BillingClient>() {

			@Override
			public final BillingClient invoke() {
				// Pending purchases may be reported, but handlePurchaseUpdate acts only once their
				// state is purchased.
				return BillingClient.newBuilder(PurchaseManager.this.getActivity())
						.setListener(PurchaseManager.this.purchasesListener)
						.enablePendingPurchases()
						.build();
			}
		});

		this.purchaseFlowHolder = LazyKt.lazy(new Function0<BillingProcess>() {

			@Override
			public final BillingProcess invoke() {
				return new BillingProcess(PurchaseManager.this.getActivity(), PurchaseManager.this.getBillingClient(), new PurchaseForwarder(PurchaseManager.this));
			}
		});

		this.flowLauncherHolder = LazyKt.lazy(new Function0<BillingFlowLauncher>() {

			@Override
			public final BillingFlowLauncher invoke() {
				return new BillingFlowLauncher(PurchaseManager.this.getActivity(), PurchaseManager.this.getBillingClient());
			}
		});

		this.subscriptionQueryHolder = LazyKt.lazy(new Function0<SubscriptionQuery>() {

			@Override
			public final SubscriptionQuery invoke() {
				return new SubscriptionQuery(PurchaseManager.this.getActivity(), PurchaseManager.this.getBillingClient());
			}
		});
	}

	final BillingFlowLauncher getFlowLauncher() {
		return (BillingFlowLauncher)this.flowLauncherHolder.getValue();
	}

	private final SubscriptionQuery getSubscriptionQuery() {
		return (SubscriptionQuery)this.subscriptionQueryHolder.getValue();
	}

	private final void handlePurchaseUpdate(BillingResult billingResult, List<? extends Purchase> list) {

		int responseCode = billingResult.getResponseCode();
		// Response 0 is OK. Each purchase in state 1 (PURCHASED) that is not yet acknowledged is
		// logged and acknowledged; pending or already acknowledged purchases are left alone.
		if (responseCode == 0) {
			Iterator<? extends Purchase> iterator = list.iterator();
			while (iterator.hasNext()){
				Purchase purchase = iterator.next();
				if (!purchase.isAcknowledged() && purchase.getPurchaseState() == 1){
					AnalyticsLogger.log(BillingEvent.Purchased);

					getPurchaseFlow().acknowledgePurchase(purchase);
				}
			}

		} else if (responseCode == 1){
			// Response 1 is USER_CANCELED and response 7 is ITEM_ALREADY_OWNED. Both only log and
			// show a toast, and every other code is ignored.
			AnalyticsLogger.log(BillingEvent.UserCanceled);
			ToastUtil.showToast("USER CANCELED");
		} else if (responseCode == 7){
			ToastUtil.showToast("ITEM ALREADY OWNED");
			AnalyticsLogger.log(BillingEvent.ItemAlreadyOwned);
		}
	}

	private final BillingClient getBillingClient() {
		return (BillingClient) this.billingClientHolder.getValue();
	}

	private final BillingProcess getPurchaseFlow() {
		return (BillingProcess)this.purchaseFlowHolder.getValue();
	}

	private final void dispatchPurchaseUpdate(BillingResult billingResult, List<? extends Purchase> list) {
		Intrinsics.checkNotNullParameter(billingResult, "billingResult");
		// A null list is dropped before the response code is read, so even an error result with no
		// purchases shows no toast.
		if (list == null) {
			return;
		}
		handlePurchaseUpdate(billingResult, list);
	}

	void restartConnection(Function0<Unit> onReady) {

		int restartCount = this.restartCount + 1;
		this.restartCount = restartCount;
		
		// The first and second disconnects retry. From the third on, only a toast asks the user to
		// try again later, and the pending action is never run.
		if ((restartCount) >= 3) {
			AnalyticsLogger.log(BillingEvent.MaxRestartConnection);
			ToastUtil.showToast("الرجاء المحاولة بعد دقائق مرة اخرى!");

		} else {
			AnalyticsLogger.log(BillingEvent.RestartConnection);

			whenBillingReady(onReady);
		}
	}

	private final void whenBillingReady(Function0<Unit> onReady) {

		// When connected, the action runs immediately. Otherwise BillingSetupListener runs it only
		// after a successful setup and retries through restartConnection on disconnect.
		if (getBillingClient().isReady()) {
			AnalyticsLogger.log(BillingEvent.BillingClientReady);

			onReady.invoke();


		} else {
			getBillingClient().startConnection(new BillingSetupListener(onReady, this));
		}


	}

	public final Activity getActivity() {
		return this.activity;
	}

	public final Function1<PurchaseEvent, Unit> getOnPurchaseCompleted() {
		return this.onPurchaseCompleted;
	}

	public final void queryProductDetails(ProductId purchaseId, Function1<? super ProductInfo, Unit> onComplete) {

		Intrinsics.checkNotNullParameter(purchaseId, "purchaseId");
		Intrinsics.checkNotNullParameter(onComplete, "onComplete");
		// onComplete receives a reply only if the requested product is among the returned details.
		whenBillingReady(new Function0<Unit>() {

			@Override
			public Unit invoke() {
				// queryProducts is called with its first argument left at its default.
				PurchaseManager.this.getPurchaseFlow().queryProducts(new ProductDetailsLookup(onComplete, purchaseId));
				return Unit.INSTANCE;
			}

		});

	}

	public final void querySubscriptions(Function1<? super Purchase, Unit> onComplete) {
		Intrinsics.checkNotNullParameter(onComplete, "onComplete");
		whenBillingReady(new Function0<Unit>() {

			@Override
			public Unit invoke() {
				// Always checks the pro version subscription. onComplete receives null when no
				// such purchase is found.
				PurchaseManager.this.getSubscriptionQuery().queryProVersionPurchase(onComplete);
				return Unit.INSTANCE;
			}

		});
	}

	public final void launchPurchase(ProductId purchaseId) {
		Intrinsics.checkNotNullParameter(purchaseId, "purchaseId");
		whenBillingReady(new Function0<Unit>() {

			@Override
			public Unit invoke() {
				// Product details are fetched first; ProductPurchaseLauncher then opens the
				// purchase screen for the matching one.
				PurchaseManager.this.getPurchaseFlow().queryProducts(new ProductPurchaseLauncher(PurchaseManager.this, purchaseId));
				return Unit.INSTANCE;
			}

		});
	}
}
