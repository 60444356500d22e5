// Stands in for the retailer back end's data and logic: one retailer account, its customers with
// their devices and EMI plans, top-ups, installation videos, schemes, norledors and adverts, kept
// in memory as Gson JsonObjects under the reply models' JSON names, and the answer to each call.
package com.velvobex.shieldkeygen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendStore {
    private static final String[] PLAN = {"norledor_name", "product_price", "down_payment", "interest_rate", "month",
            "emi_date", "balance_amt", "emi_amount", "total_emi_amt"};

    public final List<String> calls = new CopyOnWriteArrayList<>();
    public volatile Map<String, String> lastForm = new HashMap<>();
    public JsonObject retailer;
    /** The auth_token issued last (at reset, then at each retailerDeviceValidate); calls that carry another are refused. */
    public String token;
    public final List<JsonObject> customers = new ArrayList<>();
    public final List<JsonObject> transactions = new ArrayList<>();
    public final List<JsonObject> videos = new ArrayList<>();
    public final List<JsonObject> schemes = new ArrayList<>();
    public final List<JsonObject> norledors = new ArrayList<>();
    public final List<JsonObject> adverts = new ArrayList<>();
    public final List<String> sentAdverts = new ArrayList<>();
    public final List<String> uploads = new ArrayList<>();

    public BackendStore() {
        reset();
    }

    public synchronized void reset() {
        calls.clear();
        lastForm = new HashMap<>();
        for (List<?> list : Arrays.asList(customers, transactions, videos, schemes, norledors, adverts, sentAdverts, uploads))
            list.clear();
        token = UUID.randomUUID().toString();
        retailer = obj("account_id", "1", "username", "retailer", "password", "retailer@123", "phone", "9876543210",
                "wallet_point", "100", "mpin", "", "qr_code_img", "", "signature_pic", "", "fullname", "City Mobiles");
        customers.add(customer("1", "Asha Verma", "1", "punonlock"));
        customers.add(customer("2", "Ravi Kumar", "1", "punonRegister"));
        customers.add(customer("3", "Meena Shah", "0", null));
        customers.add(customer("4", "Kiran Rao", "2", "punonRegister"));
        customers.add(customer("5", "Sunil Das", "3", "punonRegister"));
        String[] plan = {"City Finance", "12000", "2000", "10", "6", "2025-01-05", "10000", "1833.33", "11000"};
        for (int i = 0; i < PLAN.length; i++) customers.get(0).addProperty(PLAN[i], plan[i]);
        schedule(customers.get(0));
        transactions.add(obj("transaction_number", "TXN1001", "transfer_from", "Distributor", "transfer_to", "retailer",
                "date", "2025-01-02", "debit_points", "0", "credit_points", "50"));
        transactions.add(obj("transaction_number", "TXN1002", "transfer_from", "retailer", "transfer_to", "Asha Verma",
                "date", "2025-01-05", "debit_points", "1", "credit_points", "0"));
        videos.add(obj("id", "1", "title", "Installing the app", "video_name", "https://videos.example.com/install.mp4",
                "created_by", "admin", "created_date", "2025-01-01"));
        videos.add(obj("id", "2", "title", "Locking a phone", "video_name", "https://videos.example.com/lock.mp4",
                "created_by", "admin", "created_date", "2025-01-01"));
        schemes.add(obj("scheme_name", "Festival Offer", "description", "Zero down payment on phones",
                "document", "https://docs.example.com/festival.pdf"));
        schemes.add(obj("scheme_name", "Six Month Plan", "description", "Six monthly EMIs at 10%",
                "document", "https://docs.example.com/six-month.pdf"));
        norledors.add(obj("norledor_name", "City Finance"));
        norledors.add(obj("norledor_name", "Easy Credit"));
    }

    private static JsonObject customer(String id, String name, String status, String policy) {
        String imei = "35678901234560" + id, imei2 = "35678906543210" + id;
        JsonObject c = obj("id", id, "fullname", name, "mobile", "900000000" + id,
                "email", name.split(" ")[0].toLowerCase() + "@example.com", "city", "Pune", "imei_slot", imei,
                "imei_slot2", imei2, "registration_no", "REG100" + id, "customer_profile", "", "signature_pic", "",
                "status", status, "created_date", "2025-01-0" + id);
        for (String key : PLAN) c.addProperty(key, "");
        c.add("emidetails", new JsonArray());
        JsonArray devices = new JsonArray();
        if (policy != null) {
            devices.add(obj("id", id, "policy_name", policy, "app_lock", "0", "imei_slot1", imei, "imei_slot2", imei2,
                    "model", "A15", "os", "14", "manufacturer", "Phoneco", "brand", "Phoneco", "create_datetime", "2025-01-0" + id));
        }
        c.add("device", devices);
        return c;
    }

    private static JsonObject obj(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.addProperty(pairs[i], pairs[i + 1]);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void schedule(JsonObject c) {
        JsonArray rows = new JsonArray();
        int months = 0;
        try {
            months = Integer.parseInt(str(c, "month").trim());
        } catch (NumberFormatException ignored) {
        }
        for (int i = 0; i < months; i++) {
            String date = str(c, "emi_date");
            try {
                date = LocalDate.parse(date).plusMonths(i).toString();
            } catch (RuntimeException ignored) {
            }
            rows.add(obj("id", String.valueOf(i + 1), "emi_amount", str(c, "emi_amount"), "emi_date", date,
                    "payment_date", "", "payment_mode", "", "status", "0"));
        }
        c.add("emidetails", rows);
    }

    private JsonObject find(String id) {
        for (JsonObject c : customers) if (str(c, "id").equals(id)) return c;
        return null;
    }

    private static String policy(JsonObject c) {
        JsonArray devices = c.getAsJsonArray("device");
        return devices == null || devices.size() == 0 ? "" : str(devices.get(0).getAsJsonObject(), "policy_name");
    }

    private static JsonObject reply(boolean ok, String message, List<JsonObject> rows) {
        JsonObject r = obj("status", ok ? "success" : "failed", "response", ok ? "success" : "failed", "message", message);
        JsonArray data = new JsonArray();
        if (rows != null) for (JsonObject row : rows) data.add(row);
        r.add("data", data);
        return r;
    }

    private static String ok(String message, JsonObject... rows) {
        return reply(true, message, Arrays.asList(rows)).toString();
    }

    private static String fail(String message) {
        return reply(false, message, null).toString();
    }

    private static String page(List<JsonObject> rows, String page) {
        int p = 1;
        try {
            p = Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException ignored) {
        }
        JsonObject r = reply(true, rows.isEmpty() ? "No customers found" : "Customer list",
                rows.subList(Math.min(rows.size(), (p - 1) * 10), Math.min(rows.size(), p * 10)));
        r.addProperty("page_no", rows.size() > p * 10 ? String.valueOf(p + 1) : "");
        return r.toString();
    }

    /** The JSON reply to one call, or null for an unknown path. */
    public synchronized String answer(String path, Map<String, String> form, List<String> files) {
        calls.add(path);
        lastForm = form;
        if (form.containsKey("account_id") && !str(retailer, "account_id").equals(form.get("account_id")))
            return fail("Invalid account");
        if (form.containsKey("auth_token") && !token.equals(form.get("auth_token")))
            return fail("Invalid token");
        JsonObject customer = form.containsKey("customer_id") ? find(form.get("customer_id")) : null;
        if (form.containsKey("customer_id") && customer == null) return fail("Customer not found");
        List<JsonObject> rows = new ArrayList<>();
        switch (path) {
            case "api/loginRetailer":
                if (!str(retailer, "username").equals(form.get("username")) || !str(retailer, "password").equals(form.get("password")))
                    return fail("Invalid username or password");
                return ok("Login successful", obj("account_id", str(retailer, "account_id"), "phone", str(retailer, "phone"),
                        "fullname", str(retailer, "fullname"), "qr_code_img", str(retailer, "qr_code_img"), "signature_pic", str(retailer, "signature_pic")));
            case "api/retailerDeviceValidate":
                token = UUID.randomUUID().toString();
                return ok("Device validated", obj("otp", token));
            case "api/setRetailerDeviceMpin":
                retailer.addProperty("mpin", form.get("mpin"));
                return ok("MPIN set successfully");
            case "api/getRetailerAccountBalance":
                int[] count = new int[6];
                for (JsonObject c : customers) {
                    int status = "0123".indexOf(str(c, "status"));
                    if (status >= 0) count[status]++;
                    if (status == 1 && policy(c).contains("punonlock")) count[4]++;
                    if (status == 1 && policy(c).contains("punonRegister")) count[5]++;
                }
                return ok("Account balance", obj("wallet_point", str(retailer, "wallet_point"), "inactive", "" + count[0],
                        "install", "" + count[1], "deactive", "" + count[2], "uninstall", "" + count[3],
                        "punonlock", "" + count[4], "punonregister", "" + count[5]));
            case "api/getRetailerTransaction":
                return reply(true, "Transaction history", transactions).toString();
            case "api/advertisement_show":
                return reply(true, "Advertisement", adverts).toString();
            case "api/customerRegistrationByKegen":
                int next = 0;
                for (JsonObject c : customers) next = Math.max(next, Integer.parseInt(str(c, "id")));
                customer = customer(String.valueOf(next + 1), "", "0", null);
                customer.addProperty("created_date", LocalDate.now().toString());
                customers.add(customer);
            case "api/customerRegistrationByKegenUpdate":
                if (customer == null) return fail("Customer not found");
                for (String key : new String[]{"fullname", "email", "mobile", "imei_slot", "imei_slot2"})
                    customer.addProperty(key, form.get(key));
                return ok(path.endsWith("Update") ? "Customer updated successfully" : "Customer registered successfully");
            case "api/getCustomerListByCustomerStatusPage":
                String status = form.get("status") == null ? "" : form.get("status");
                for (JsonObject c : customers) if (status.isEmpty() || status.equals(str(c, "status"))) rows.add(c);
                return page(rows, form.get("page"));
            case "api/getCustomerEmiDueListPage":
                for (JsonObject c : customers)
                    if (!str(c, "product_price").isEmpty() && c.get("emidetails").toString().contains("\"status\":\"0\""))
                        rows.add(c);
                return page(rows, form.get("page"));
            case "api/installation_video":
                return reply(true, "Installation videos", videos).toString();
            case "api/scheme_document":
                return reply(true, "Schemes", schemes).toString();
            case "api/norledor_list":
                return reply(true, "Norledor list", norledors).toString();
            case "api/get_emi_details":
                if (customer == null) return fail("Customer not found");
                JsonObject details = obj("credit_days", "");
                for (String key : PLAN) details.add(key, customer.get(key));
                details.add("emidetails", customer.get("emidetails"));
                return ok("EMI details", details);
            case "api/emi_payment":
                if (customer == null) return fail("Customer not found");
                for (JsonElement e : customer.getAsJsonArray("emidetails")) {
                    JsonObject row = e.getAsJsonObject();
                    if (!str(row, "id").equals(form.get("emi_id"))) continue;
                    row.addProperty("status", "1");
                    row.addProperty("payment_date", LocalDate.now().toString());
                    row.addProperty("payment_mode", form.get("payment_mode"));
                    return ok("Payment received");
                }
                return fail("EMI not found");
            case "api/update_customer_emi":
                if (customer == null) return fail("Customer not found");
                for (String key : PLAN) customer.addProperty(key, form.get(key));
                schedule(customer);
                return ok("EMI plan saved");
            case "api/multiple_lock_unlock":
                String policy = "lock".equalsIgnoreCase(form.get("action")) ? "punonlock" : "punonRegister";
                for (String id : String.valueOf(form.get("customer_ids")).split(",")) {
                    if (id.trim().isEmpty()) continue;
                    JsonObject c = find(id.trim());
                    if (c == null) return fail("Customer not found");
                    for (JsonElement d : c.getAsJsonArray("device")) d.getAsJsonObject().addProperty("policy_name", policy);
                }
                return ok(policy.equals("punonlock") ? "Customers locked" : "Customers unlocked");
            case "api/send_fcm_retailer_to_customer":
                sentAdverts.add(form.get("title"));
                return ok("Advertisement sent");
            case "api/update_retailer_qrcode":
                retailer.addProperty("qr_code_img", form.get("qr_code_img"));
                return ok("QR code updated");
            case "api/update_retailer_signature":
                retailer.addProperty("signature_pic", form.get("signature_pic"));
                return ok("Signature updated");
            case "api/update_customer_signature":
                if (customer == null) return fail("Customer not found");
                customer.addProperty("signature_pic", form.get("signature_pic"));
                return ok("Signature updated");
            case "upload/update_retailer_ad":
            case "upload/update_retailer_qr":
            case "upload/upload_signature":
                uploads.addAll(files);
                return ok("Image uploaded");
            default:
                return null;
        }
    }
}
