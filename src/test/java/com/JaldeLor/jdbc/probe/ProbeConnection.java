/*
 * Gives BaseConnection a connection layer with nothing behind it: open, close and the transaction
 * steps do nothing, and statement creation returns null. This lets BaseDriverTest check URL,
 * property and lock handling with no server.
 */
package com.JaldeLor.jdbc.probe;

import com.JaldeLor.jdbc.base.BaseConnection;
import com.JaldeLor.jdbc.base.BaseConnectionProperties;
import com.JaldeLor.jdbc.base.BaseDriverPropertyInfos;
import com.JaldeLor.jdbc.base.BaseImplConnection;
import com.JaldeLor.jdbc.base.BaseImplDatabaseMetaData;
import com.JaldeLor.jdbc.base.BaseImplStatement;

/** Connection of ProbeDriver: opens nothing; the properties it was opened with stay readable. */
public class ProbeConnection extends BaseConnection
{
    protected void getImplPropertyInfo(BaseDriverPropertyInfos infos)
    {
        // 4000 is the port connect uses when the URL gives none, as BaseDriverTest expects.
        infos.put("portNumber", "Port number", "4000", null, false);
        infos.put("databaseName", "Database name", "", null, false);
    }

    protected BaseImplConnection createImplConnection(BaseConnectionProperties props)
    {
        return new BaseImplConnection()
        {
            public void open() {}
            public void close() {}
            protected void startManualTransactionMode() {}
            protected void rollbackTransaction() {}
            protected void commitTransaction() {}
            protected void stopManualTransactionMode() {}
            protected BaseImplStatement createImplStatement(int type, int concurrency) { return null; }
        };
    }

    public BaseImplDatabaseMetaData createImplDatabaseMetaData(BaseConnectionProperties props)
    {
        // Empty metadata implementation; every method comes from the base class.
        return new BaseImplDatabaseMetaData() {};
    }
}
