package ir.telvovio.besharatnia;

/**
 * One text of the book as read from the database: its title, text,
 * category, times read and star.
 */
public class Contact {
	int id;
	String userName;
	String TEXT;
	int date;
	int star;
	int tag;

	public Contact() {
	}

	public Contact(int id, String userName, String text, int date, int star, int tag) {
		this.id = id;
		this.userName = userName;
		this.TEXT = text;
		this.date = date;
		this.star = star;
		this.tag = tag;
	}

	public int getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public String getTEXT() {
		return TEXT;
	}

	public int getDate() {
		return date;
	}

	public void setDate(int date) {
		this.date = date;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public int getTag() {
		return tag;
	}

	// the search rows show the star under this name
	public int getLike() {
		return star;
	}
}
