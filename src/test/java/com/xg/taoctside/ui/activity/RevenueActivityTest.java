/*
 * Covers the seller's revenue overview and the withdrawal path. sale() creates paid orders for
 * fresh buyers, and whether each order is received decides if its price counts as cash or as
 * trading. revenue() opens the overview and keeps it in a field, so a later assertion can watch it
 * refresh after a withdrawal. priceScreen() walks from the overview through the bank screen to the
 * amount screen. Each step opens the next screen from the intent the previous one started.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;
import com.xg.taoctside.session.UserSession;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RevenueActivityTest extends AppTest {
    /**
     * Appended to 1390000000 to give every sale its own buyer: 0 gives 13900000000 and 1 gives
     * 13900000001. From the tenth sale on the number would have twelve digits, but no test makes
     * more than two sales.
     */
    private int buyers;
    private RevenueActivity revenue;

    /** A paid sale of goods at the price to a new buyer; once received, the seller's cash. */
    private void sale(String seller, String price, boolean received) {
        // Publishes the goods for this seller with the given sell_price, then passes the buyer's
        // token and the received flag to the inherited sold helper.
        String goods = backend.publish(seller, "1", Map.of("name", "旧相机", "sell_price", price)).id();
        sold(seller, goods, backend.register("1390000000" + buyers++, "123456").s("token"), received);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the given screen from the intent `from` started, as returned by the inherited started
     * helper.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        return open(screen, started(from, screen));
    }

    private void revenue() {
        revenue = open(RevenueActivity.class, new Intent());
        // The bank binding label is filled only once the overview data has arrived, so a non-empty
        // label means the amounts can be read.
        waitFor(() -> text(revenue, R.id.tv_bank_bind_status).length() > 0);
    }

    private void bindCard(String seller) {
        // Binds a card straight through the backend; the withdrawal screen later shows this bank
        // name and the full card number.
        backend.call("bank/replace", Map.of("uniqid", seller, "bank_card", "6222021234567890128", "account", "中国工商银行"));
    }

    private WithdrawalsPriceActivity priceScreen(String seller) {
        bindCard(seller);
        revenue();
        click(revenue.findViewById(R.id.tv_tx));
        WithdrawalsActivity withdraw = next(revenue, WithdrawalsActivity.class);
        assertEquals("提现到 中国工商银行 6222021234567890128", text(withdraw, R.id.tv_bank));
        click(withdraw.findViewById(R.id.btn_ok));
        return next(withdraw, WithdrawalsPriceActivity.class);
    }

    private static void submit(WithdrawalsPriceActivity price, String amount) {
        ((EditText) price.findViewById(R.id.et_price)).setText(amount);
        click(price.findViewById(R.id.btn_ok));
    }

    @Test
    public void showsTradingCashAndTotalOfTheSellersSales() throws Exception {
        String seller = login("13800000001");
        sale(seller, "100", true);
        sale(seller, "30", false);
        revenue();
        // The unreceived 30 counts as trading, the received 100 as cash, and the total is their
        // sum, 130.
        assertEquals("¥ 30.00", text(revenue, R.id.tv_item1_price));
        assertEquals("¥ 100.00", text(revenue, R.id.tv_cash_price));
        assertEquals("¥ 130.00", text(revenue, R.id.tv_amount_price));
        // Tapping the 未绑定 label goes to the card screen.
        tap(revenue.getWindow().getDecorView(), "未绑定");
        started(revenue, MyCardActivity.class);
    }

    @Test
    public void withdrawsToTheBoundCardWithTheFeeFromSellerRate() throws Exception {
        String seller = login("13800000001");
        sale(seller, "100", true);
        WithdrawalsPriceActivity price = priceScreen(seller);
        assertEquals("可提现金额 ¥100.00", text(price, R.id.tv_cash));
        submit(price, "40");
        waitFor(() -> shadowOf(price).peekNextStartedActivity() != null);
        WithdrawalsResultActivity result = next(price, WithdrawalsResultActivity.class);
        // The fee on 40 is 0.40, so one per cent of the amount; the result text lists the amount
        // and the fee on separate lines.
        assertTrue(texts(result).contains("提现申请已提交\n提现金额 ¥40\n手续费 ¥0.40"));
        // The overview stays open under the withdrawal screens and refreshes its cash to 100 − 40
        // = 60.
        waitFor(() -> text(revenue, R.id.tv_cash_price).equals("¥ 60.00"));
    }

    @Test
    public void aWithdrawalAboveTheCashIsRefused() throws Exception {
        String seller = login("13800000001");
        sale(seller, "100", true);
        WithdrawalsPriceActivity price = priceScreen(seller);
        // 100.01 is one cent above the 100 available, so it is refused with a toast and no result
        // screen is started.
        submit(price, "100.01");
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(price).getNextStartedActivity());
    }

    @Test
    public void withoutABoundCardTheWithdrawalLeadsToBindingOne() throws Exception {
        String seller = login("13800000001");
        sale(seller, "100", true);
        revenue();
        click(revenue.findViewById(R.id.tv_tx));
        WithdrawalsActivity withdraw = next(revenue, WithdrawalsActivity.class);
        // With no card bound, the bank line says so, and confirming shows a toast and goes to
        // MyCardActivity instead of the amount screen.
        assertEquals("未绑定银行卡", text(withdraw, R.id.tv_bank));
        click(withdraw.findViewById(R.id.btn_ok));
        assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());
        next(withdraw, MyCardActivity.class);
    }

    @Test
    public void detailTabsSplitIncomeFromExpense() throws Exception {
        String seller = login("13800000001");
        sale(seller, "100", true);
        bindCard(seller);
        // Seeds a withdrawal of 25 through the backend, so the records hold one expense next to
        // the 100 income.
        backend.call("revenue/withdraw", Map.of("uniqid", seller, "amount", "25"));
        revenue();
        tap(revenue.getWindow().getDecorView(), "记录");
        RevenueDetailedActivity detail = next(revenue, RevenueDetailedActivity.class);
        // The first tab shows income and expense together; switching to 支出 leaves only the −25.00
        // entry.
        waitFor(() -> texts(detail).contains("-25.00") && texts(detail).contains("+100.00"));
        tap(detail.getWindow().getDecorView(), "支出");
        waitFor(() -> texts(detail).contains("-25.00") && !texts(detail).contains("+100.00"));
    }

    @Test
    public void tradingListsThePaidOrdersNotYetReceived() throws Exception {
        sale(login("13800000001"), "30", false);
        TradingActivity trading = open(TradingActivity.class, new Intent());
        // The unreceived order is listed with its amount, 30.00.
        waitFor(() -> texts(trading).contains("李四\n30.00"));
    }

    @Test
    public void aWithdrawalRecordOpensItsDetail() throws Exception {
        String seller = login("13800000001");
        sale(seller, "100", true);
        bindCard(seller);
        backend.call("revenue/withdraw", Map.of("uniqid", seller, "amount", "25"));
        PresentCompleActivity bills = open(PresentCompleActivity.class, new Intent());
        waitFor(() -> texts(bills).contains("处理中"));
        // The record is opened by tapping its amount text.
        tap(bills.getWindow().getDecorView(), "25.00");
        WithdrawalsDetailedActivity detail = next(bills, WithdrawalsDetailedActivity.class);
        assertEquals("¥25.00", text(detail, R.id.tv_price));
        assertEquals("处理中", text(detail, R.id.tv_status));
        // The detail names the bank and the last four card digits, 0128.
        assertTrue(text(detail, R.id.tv_info).startsWith("提现到中国工商银行(0128)"));
    }

    @Test
    public void revenueOpensFromMySalesOnceTheAuthenticationIsApproved() throws Exception {
        String seller = login("13800000001");
        // The authentication is submitted but not yet reviewed, so the first click only shows the
        // toast; once it is approved, the same click opens RevenueActivity.
        backend.call("user/auth_submit", Map.of("uniqid", seller, "true_name", "王五", "phone", "13800000001"));
        MySellActivity sales = open(MySellActivity.class, new Intent());
        click(sales.findViewById(R.id.revenue));
        waitFor(() -> "您还没有通过实名认证哦！".equals(ShadowToast.getTextOfLatestToast()));
        backend.reviewAuth(UserSession.getUserId(), true);
        click(sales.findViewById(R.id.revenue));
        waitFor(() -> shadowOf(sales).peekNextStartedActivity() != null);
        next(sales, RevenueActivity.class);
    }
}
