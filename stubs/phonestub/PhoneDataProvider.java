// Stand-in for the phone's Contacts provider (authority "com.android.contacts") and Call Log
// provider (authority "call_log"): a read-only ContentProvider serving made-up people and
// calls read from a data file on the class path.
//
// Data file (default phonestub/people.txt, see dataFile): one record a line, fields split by '|',
// blank lines and lines starting with '#' skipped.
//   person|<display name>|<phone number>|<whatsapp or phone>
//       every person has a phone-book raw contact (account_type "com.google");
//       "whatsapp" people also have a WhatsApp raw contact (account_type "com.whatsapp").
//   call|<number>|<cached name, empty = not a contact>|<duration s>|<type 1..3>|<date epoch ms>
//
// Served URIs and columns (projection null = all columns; an unknown column is an error):
//   content://com.android.contacts/raw_contacts         _id, contact_id, display_name, account_type
//   content://com.android.contacts/contacts             _id, display_name, has_phone_number
//   content://com.android.contacts/phone_lookup/<num>   _id, display_name, number
//       (people whose number has the same digits; a local number of 7+ digits also
//        matches a number that ends with it; no or an empty number matches nobody)
//   content://call_log/calls                            _id, number, name, duration, type, date
// A selection may be "col = ?" terms joined by AND, compared as text with selectionArgs in order.
// sortOrder is ignored: rows come in data-file order.
package phonestub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneDataProvider extends ContentProvider {

    public static final String CONTACTS_AUTHORITY = "com.android.contacts";
    public static final String CALL_LOG_AUTHORITY = "call_log";
    public static final String WHATSAPP_ACCOUNT_TYPE = "com.whatsapp";
    public static final String PHONE_BOOK_ACCOUNT_TYPE = "com.google";

    /**
     * Test hook: the data file, read at every query through PhoneDataProvider.class.getResource,
     * so a plain name is looked up in package phonestub and "/name" at the class-path root.
     */
    public static volatile String dataFile = "people.txt";

    private static final String[] RAW_CONTACT_COLUMNS = {"_id", "contact_id", "display_name", "account_type"};
    private static final String[] CONTACT_COLUMNS = {"_id", "display_name", "has_phone_number"};
    private static final String[] LOOKUP_COLUMNS = {"_id", "display_name", "number"};
    private static final String[] CALL_COLUMNS = {"_id", "number", "name", "duration", "type", "date"};

    private static final Pattern EQUALS_TERM = Pattern.compile("\\s*(\\w+)\\s*=\\s*\\?\\s*");

    private static class Person {
        String name;
        String number;
        boolean onWhatsapp;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * No permission is checked; the real providers throw SecurityException to callers without
     * READ_CONTACTS or READ_CALL_LOG.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        List<String> path = uri.getPathSegments();
        String table = path.isEmpty() ? "" : path.get(0);
        String[] columns;
        List<Object[]> rows = new ArrayList<Object[]>();

        if (CALL_LOG_AUTHORITY.equals(uri.getAuthority()) && table.equals("calls") && path.size() == 1) {
            columns = CALL_COLUMNS;
            long id = 1;
            for (String[] f : records("call", 5)) {
                String name = f[1].isEmpty() ? null : f[1];
                // Ids are renumbered from 1 at every query and follow line order, so editing the
                // data file shifts them, unlike the real provider's stored ids.
                rows.add(new Object[]{id++, f[0], name, Long.parseLong(f[2]),
                        Integer.parseInt(f[3]), Long.parseLong(f[4])});
            }
        } else if (CONTACTS_AUTHORITY.equals(uri.getAuthority()) && table.equals("raw_contacts") && path.size() == 1) {
            columns = RAW_CONTACT_COLUMNS;
            long contactId = 1;
            long rawId = 1;
            for (Person p : people()) {
                rows.add(new Object[]{rawId++, contactId, p.name, PHONE_BOOK_ACCOUNT_TYPE});
                if (p.onWhatsapp) {
                    rows.add(new Object[]{rawId++, contactId, p.name, WHATSAPP_ACCOUNT_TYPE});
                }
                contactId++;
            }
        } else if (CONTACTS_AUTHORITY.equals(uri.getAuthority()) && table.equals("contacts") && path.size() == 1) {
            columns = CONTACT_COLUMNS;
            long contactId = 1;
            for (Person p : people()) {
                // has_phone_number is always 1, even with an empty number field; the real provider
                // gives 1 only when the contact has a phone row.
                rows.add(new Object[]{contactId++, p.name, 1});
            }
        } else if (CONTACTS_AUTHORITY.equals(uri.getAuthority()) && table.equals("phone_lookup") && path.size() <= 2) {
            columns = LOOKUP_COLUMNS;
            String wanted = path.size() == 2 ? digits(path.get(1)) : "";
            long contactId = 1;
            for (Person p : people()) {
                if (sameNumber(wanted, digits(p.number))) {
                    rows.add(new Object[]{contactId, p.name, p.number});
                }
                contactId++;
            }
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        rows = filter(columns, rows, selection, selectionArgs);
        return toCursor(columns, rows, projection);
    }

    /** Keeps the rows matching every "col = ?" term of the selection. */
    private static List<Object[]> filter(String[] columns, List<Object[]> rows, String selection,
                                         String[] args) {
        if (selection == null || selection.trim().isEmpty()) {
            return rows;
        }
        String[] terms = selection.split("(?i)\\s+AND\\s+");
        if (args == null || args.length != terms.length) {
            throw new IllegalArgumentException("Selection needs " + terms.length + " argument(s): " + selection);
        }
        int[] indexes = new int[terms.length];
        for (int t = 0; t < terms.length; t++) {
            Matcher m = EQUALS_TERM.matcher(terms[t]);
            if (!m.matches()) {
                throw new IllegalArgumentException("Unsupported selection: " + selection);
            }
            indexes[t] = columnIndex(columns, m.group(1));
        }
        List<Object[]> kept = new ArrayList<Object[]>();
        for (Object[] row : rows) {
            boolean match = true;
            for (int t = 0; t < terms.length && match; t++) {
                Object value = row[indexes[t]];
                match = value != null && value.toString().equals(args[t]);
            }
            if (match) {
                kept.add(row);
            }
        }
        return kept;
    }

    private static Cursor toCursor(String[] columns, List<Object[]> rows, String[] projection) {
        String[] shown = projection == null ? columns : projection;
        int[] indexes = new int[shown.length];
        for (int i = 0; i < shown.length; i++) {
            indexes[i] = columnIndex(columns, shown[i]);
        }
        MatrixCursor cursor = new MatrixCursor(shown, rows.size());
        for (Object[] row : rows) {
            Object[] out = new Object[shown.length];
            for (int i = 0; i < shown.length; i++) {
                out[i] = row[indexes[i]];
            }
            cursor.addRow(out);
        }
        return cursor;
    }

    private static int columnIndex(String[] columns, String name) {
        int index = Arrays.asList(columns).indexOf(name);
        if (index < 0) {
            throw new IllegalArgumentException("Invalid column " + name);
        }
        return index;
    }

    private static String digits(String number) {
        return number == null ? "" : number.replaceAll("\\D", "");
    }

    private static boolean sameNumber(String a, String b) {
        if (a.isEmpty() || b.isEmpty()) {
            return false;
        }
        if (a.equals(b)) {
            return true;
        }
        String shorter = a.length() < b.length() ? a : b;
        String longer = shorter == a ? b : a;
        return shorter.length() >= 7 && longer.endsWith(shorter);
    }

    private static List<Person> people() {
        List<Person> people = new ArrayList<Person>();
        for (String[] f : records("person", 3)) {
            Person p = new Person();
            p.name = f[0];
            p.number = f[1];
            p.onWhatsapp = f[2].equals("whatsapp");
            people.add(p);
        }
        return people;
    }

    /** The fields after the tag of each data-file line of the given kind. */
    private static List<String[]> records(String kind, int fieldCount) {
        String file = dataFile;
        List<String[]> records = new ArrayList<String[]>();
        InputStream in = PhoneDataProvider.class.getResourceAsStream(file);
        if (in == null) {
            throw new IllegalStateException("Data file not found on the class path: " + file);
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            try {
                String line;
                int lineNo = 0;
                while ((line = reader.readLine()) != null) {
                    lineNo++;
                    String trimmed = line.trim();
                    if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                        continue;
                    }
                    String[] parts = trimmed.split("\\|", -1);
                    if (!parts[0].equals(kind)) {
                        continue;
                    }
                    if (parts.length != fieldCount + 1) {
                        throw new IllegalStateException(file + ":" + lineNo + ": expected "
                                + fieldCount + " fields after '" + kind + "': " + line);
                    }
                    String[] fields = Arrays.copyOfRange(parts, 1, parts.length);
                    for (int i = 0; i < fields.length; i++) {
                        fields[i] = fields[i].trim();
                    }
                    records.add(fields);
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read data file " + file, e);
        }
        return records;
    }

    @Override
    public String getType(Uri uri) {
        // Null for every URI; the real providers give MIME types such as
        // vnd.android.cursor.dir/contact.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Every write throws; the real providers accept inserts, updates and deletes from callers
        // holding the write permissions.
        throw new UnsupportedOperationException("PhoneDataProvider is read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("PhoneDataProvider is read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("PhoneDataProvider is read-only");
    }
}
