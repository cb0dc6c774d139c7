// Stand-in for the maker's library (ru.softlogic): a cash-in the acceptor feeds with the notes it takes.
package ru.softlogic.hdw.dev.cashacc;

import ru.softlogic.hardware.currency.Denomination;
import ru.softlogic.hardware.currency.Sum;
import ru.softlogic.hdw.DeviceId;

public interface CashInOperation {

    String getCurrency();

    Sum getAllowedSum();

    boolean canAccept(DeviceId deviceId, Denomination denomination);

    boolean isStrongVerify(Denomination denomination);

    void onAccept(DeviceId deviceId, Denomination denomination);

    void onFraudMarker(int index);

    void addOperationListener(CashInOperationListener listener);

    void removeOperationListener(CashInOperationListener listener);

    String getToken();
}
