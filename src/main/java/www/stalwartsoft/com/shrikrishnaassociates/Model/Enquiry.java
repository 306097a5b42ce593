/*
 * Holds one enquiry as read from the server's list: an id plus seven text fields, set once in the
 * constructor and read afterwards only through getters, since no setter exists.
 */
package www.stalwartsoft.com.shrikrishnaassociates.Model;

public class Enquiry {
    private int id;
    private String name, phone, email, address, subject, description, date;

    /**
     * EnquiriesFragment calls this with optInt and optString, so a key missing from the JSON
     * arrives as 0 or an empty string.
     */
    public Enquiry(int id, String name, String phone, String email, String address, String subject,
                   String description, String date) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.address = address;
        this.subject = subject;
        this.description = description;
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }
}
