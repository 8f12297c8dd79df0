package cn.fennoto.jiajia.pay;

import java.util.Map;

/**
 * Reads the result map returned by Alipay's PayTask.payV2. resultStatus "9000" means paid; memo
 * carries the reason for any other status, and result the signed result string.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * Keys other than resultStatus, result and memo are ignored. A null map, or a missing key,
     * leaves the matching getter returning null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            String key = entry.getKey();
            if ("resultStatus".equals(key)) {
                resultStatus = entry.getValue();
            } else if ("result".equals(key)) {
                result = entry.getValue();
            } else if ("memo".equals(key)) {
                memo = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
