create table if not exists users (
	id int auto_increment primary key,
	user_name varchar(50),
	age int
);
