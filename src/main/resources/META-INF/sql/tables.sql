create table ofertaeducativa_School (
	schoolId LONG not null primary key,
	groupId LONG,
	userId LONG,
	userName VARCHAR(255) null,
	createDate DATE null,
	modifiedDate DATE null,
	typeCenter VARCHAR(255) null,
	codCenter INTEGER,
	name VARCHAR(255) null
);

create table ofertaeducativa_Category (
	categoryId LONG not null primary key,
	groupId LONG,
	userId LONG,
	userName VARCHAR(255) null,
	createDate DATE null,
	modifiedDate DATE null,
	name VARCHAR(255) null,
	order_ INTEGER
);

create table ofertaeducativa_Activity (
	activityId LONG not null primary key,
	groupId LONG,
	userId LONG,
	userName VARCHAR(255) null,
	createDate DATE null,
	modifiedDate DATE null,
	name VARCHAR(255) null,
	codActivity INTEGER,
	categoryId LONG
);

create table ofertaeducativa_Cycle (
	cycleId LONG not null primary key,
	groupId LONG,
	userId LONG,
	userName VARCHAR(255) null,
	createDate DATE null,
	modifiedDate DATE null,
	name VARCHAR(255) null,
	title VARCHAR(255) null,
	order_ INTEGER,
	visible BOOLEAN
);

create table ofertaeducativa_Course (
	courseId LONG not null primary key,
	groupId LONG,
	userId LONG,
	userName VARCHAR(255) null,
	createDate DATE null,
	modifiedDate DATE null,
	recipientCourse VARCHAR(255) null,
	cycleId LONG
);

create table ofertaeducativa_ActivityAndCourse (
	activityAndCourseId LONG not null primary key,
	activityId LONG,
	courseId LONG,
	recipient INTEGER
);

create table ofertaeducativa_Inscription (
	inscriptionId LONG not null primary key,
	groupId LONG,
	userId LONG,
	userName VARCHAR(255) null,
	createDate DATE null,
	modifiedDate DATE null,
	activityId LONG,
	courseId LONG,
	schoolId LONG,
	timetable VARCHAR(255) null,
	groups_ VARCHAR(255) null,
	totalStudents INTEGER,
	personResponsible VARCHAR(255) null,
	specialNeeds STRING null,
	observations STRING null
);
